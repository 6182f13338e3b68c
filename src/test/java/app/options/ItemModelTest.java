/*
 * These tests cover ItemModel as a store of typed options kept in sections, and ConstraintBuilder,
 * which ties an item's enabled state to another item's value. Each test declares items, registers
 * conditions, changes a value and checks the enabled state. No extra call is made after a value
 * changes. The last test also covers read-only iteration over an OptionGroup and sorting with
 * OrderedGroup.
 */
package app.options;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

class ItemModelTest {
  @Test
  void declaredOptionsReadBackTypedAndFollowTheirConditions() {
    ItemModel model = new ItemModel("module");
    // The int item is added before any useSection call, so it goes into an untitled first section.
    // The section count of 2 and the empty first title checked below depend on this.
    model.addInt("DISTANCE", 20, 0, 300);
    model.useSection("ROUTING");
    ItemNode style = model.addChoice("STYLE", new String[] {"ORGANIC", "BUNDLED"}, 0);
    ItemNode strength = model.addDouble("STRENGTH", 0.5, 0.0, 1.0);
    ConstraintBuilder builder = new ConstraintBuilder(model);
    // The strength item is enabled only while style equals "BUNDLED". The style default is index 0
    // ("ORGANIC"), so strength starts disabled.
    builder.addConstraint(builder.condition(style, "BUNDLED"), strength);

    assertEquals(2, model.getSectionCount());
    assertEquals("", model.getSection(0).getTitle());
    // An int item read with getDouble comes back widened, so 20 reads as 20.0.
    assertEquals(20.0, model.getDouble("DISTANCE"));
    assertEquals("ORGANIC", model.getString("STYLE"));
    assertEquals(0, model.getEnumIndex("STYLE"));
    // The maximum passed to addInt is kept on the item as its RangeKeys.MAXIMUM attribute, boxed
    // as an Integer.
    assertEquals(Integer.valueOf(300), model.getSection(0).getItem(0).getAttribute(RangeKeys.MAXIMUM));
    assertFalse(strength.isEnabled());
    style.setValue("BUNDLED");
    assertEquals(1, model.getEnumIndex("STYLE"));
    assertTrue(strength.isEnabled());
  }

  @Test
  void aGroupConditionAlsoHoldsForItemsAddedAfterIt() {
    ItemModel model = new ItemModel("module");
    model.addChoice("OPERATION", new String[] {"ROTATE", "SCALE"}, 0);
    OptionGroup scale = new OptionGroup();
    // The condition is attached to the group while the group is still empty.
    new ConstraintBuilder(model).addConstraint("OPERATION", "SCALE", scale);
    scale.setAttribute("OptionGroup.title", "SCALE");
    // FACTOR joins the group after the condition and the title were set. It still gets both: it is
    // disabled while OPERATION is "ROTATE", and its label is the group title.
    ItemNode factor = scale.addItem(model.addDouble("FACTOR", 1.0, 0.1, 10.0));

    assertFalse(factor.isEnabled());
    assertEquals("SCALE", factor.getAttribute(ItemNode.LABEL_KEY));
    model.getSection(0).getItem(0).setValue("SCALE");
    assertTrue(factor.isEnabled());
  }

  @Test
  void negatedAndCombinedConditionsIterationAndGroupOrder() {
    ItemModel model = new ItemModel("module");
    ItemNode all = model.addBool("REMOVE_ALL", false);
    ItemNode manual = model.addChoice("METHOD", new String[] {"AUTO", "MANUAL"}, 1);
    ItemNode side = model.addChoice("SIDE", new String[] {"N", "S"}, 0);
    ItemNode keep = model.addBool("KEEP", true);
    ConstraintBuilder builder = new ConstraintBuilder(model);
    // The side item is enabled only when METHOD is "MANUAL" and REMOVE_ALL is false. The starting
    // values (index 1 and false) meet both parts, so side starts enabled.
    builder.addConstraint(builder.condition("METHOD", "MANUAL").and(builder.condition("REMOVE_ALL", Boolean.FALSE)), side);
    // not() inverts the condition, so keep stays enabled while REMOVE_ALL is anything but true.
    builder.addConstraint(builder.condition(all, Boolean.TRUE).not(), keep);

    assertTrue(side.isEnabled());
    assertTrue(keep.isEnabled());
    all.setValue(Boolean.TRUE);
    assertFalse(side.isEnabled());
    assertFalse(keep.isEnabled());
    // REMOVE_ALL is reset first so that only the METHOD half of the and-condition can turn side
    // off; switching to "AUTO" then does so.
    all.setValue(Boolean.FALSE);
    manual.setValue("AUTO");
    assertFalse(side.isEnabled());

    OptionGroup group = new OptionGroup();
    group.addItem(side);
    Iterator it = group.iterator();
    assertSame(side, it.next());
    // The group's iterator rejects remove, so items leave a group only through the group itself.
    assertThrows(UnsupportedOperationException.class, it::remove);

    List<String> list = new ArrayList<>(Arrays.asList("c", "a", "b"));
    // OrderedGroup sorts a list into the order of the list it was built with, here a, b, c.
    new OrderedGroup(Arrays.asList("a", "b", "c")).sort(list);
    assertEquals(Arrays.asList("a", "b", "c"), list);
  }
}
