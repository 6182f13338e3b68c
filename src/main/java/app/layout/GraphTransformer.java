/*
 * Applies one chosen affine operation to the diagram: mirror on either axis, rotate, scale or
 * translate. createSettings enables only the option group of the chosen operation. It takes every
 * default from the shared AffineTransformer, so the values of one run become the defaults shown
 * next. runLayout copies all settings into that transformer, may replace the angle with a best-fit
 * rotation for the view, and launches it. bestFitApplied carries the best-fit choice from one run
 * into the next settings model.
 */
package app.layout;

import app.algorithms.transform.AffineTransformer;
import app.options.ConstraintBuilder;
import app.options.ItemModel;
import app.options.OptionGroup;
import app.table.LongTable;

import java.awt.Dimension;

/**
 Layout module that mirrors, rotates, scales or translates the graph
 with the operation and values chosen by the user.
 */

public class GraphTransformer
  extends AbstractParallelLayouter {

  private static final long SEED;

  static {
    SEED = (LongTable.combine(
      -6660555455986497236L,
      -2694812479539189432L, null
            )).advance(185778955638799L);
  }

  private static final String APPLY_BEST_FIT_ROTATION_OPTION
    = "APPLY_BEST_FIT_ROTATION";
  private static final String SCALE_FACTOR_OPTION
    = "SCALE_FACTOR";
  private static final String SCALE_NODE_SIZE_OPTION
    = "SCALE_NODE_SIZE";
  private static final String TRANSLATE_X_OPTION
    = "TRANSLATE_X";
  private static final String TRANSLATE_Y_OPTION
    = "TRANSLATE_Y";
  private static final String ROTATION_ANGLE_OPTION
    = "ROTATION_ANGLE";
  private static final String OPERATION_OPTION
    = "OPERATION";
  private static final String TRANSLATE_OPERATION
    = "TRANSLATE";
  private static final String ROTATE_OPERATION
    = "ROTATE";
  private static final String SCALE_OPERATION
    = "SCALE";
  private static final String MIRROR_X_OPERATION
    = "MIRROR_ON_X-AXIS";
  private static final String MIRROR_Y_OPERATION
    = "MIRROR_ON_Y-AXIS";
  private static final String ACT_ON_SELECTION_ONLY_OPTION
    = "ACT_ON_SELECTION_ONLY";

  private static final String
    GRAPH_TRANSFORMER_NAME = "GRAPH_TRANSFORMER";

  /**
   * This is the default for the best-fit checkbox, and runLayout sets it to whether a best-fit
   * angle was computed.
   */
  private boolean bestFitApplied = false;

  /**
   * The chosen index goes unchanged to transformer.setOperation, and the default index comes from
   * transformer.getOperation, so reordering this array changes which operation an index selects.
   */
  private static final String[] OPERATIONS = new String[5];
  static {
    long mask = SEED ^ 0x51ab65c65edL;
    OPERATIONS[0] = MIRROR_X_OPERATION;
    OPERATIONS[1] = MIRROR_Y_OPERATION;
    OPERATIONS[2] = ROTATE_OPERATION;
    OPERATIONS[3] = SCALE_OPERATION;
    OPERATIONS[4] = TRANSLATE_OPERATION;
  }

  /**
   * A single instance is reused across runs, and its current values are the defaults shown by
   * createSettings.
   */
  private AffineTransformer transformer
    = new AffineTransformer();

  public GraphTransformer() {
    super(GRAPH_TRANSFORMER_NAME);
    long mask = SEED ^ 0x1174e2481065L;
  }

  public ItemModel createSettings() {
    long mask = SEED ^ 0x633edd3ff4bcL;
    ItemModel r = new ItemModel(getName());
    r.addChoice(OPERATION_OPTION, OPERATIONS, transformer.getOperation());
    ConstraintBuilder rs = new ConstraintBuilder(r);

    r.addBool(ACT_ON_SELECTION_ONLY_OPTION, false);

    OptionGroup rg = new OptionGroup();
    // Each group is enabled only while OPERATION holds the operation named in its title. The two
    // mirror operations have no group and take no extra values.
    rs.addConstraint(OPERATION_OPTION, ROTATE_OPERATION, rg);
    rg.setAttribute("OptionGroup.title", ROTATE_OPERATION);
    // The angle may range from -360 to 360, and the stored angle is truncated to an int for the
    // default.
    rg.addItem(r.addInt(ROTATION_ANGLE_OPTION,
      (int) transformer.getRotationAngle(), -360, 360));
    rg.addItem(r.addBool(APPLY_BEST_FIT_ROTATION_OPTION,
              bestFitApplied));

    OptionGroup sg = new OptionGroup();
    rs.addConstraint(OPERATION_OPTION, SCALE_OPERATION, sg);
    sg.setAttribute("OptionGroup.title", SCALE_OPERATION);
    // The factor is bounded to 0.1..10, so zero or negative factors cannot be chosen.
    sg.addItem(r.addDouble(SCALE_FACTOR_OPTION,
      transformer.getScaleFactor(), 0.1d, 10d));
    sg.addItem(r.addBool(SCALE_NODE_SIZE_OPTION, // scale node sizes
      transformer.isScaleNodeSize()));

    OptionGroup tg = new OptionGroup();
    rs.addConstraint(OPERATION_OPTION, TRANSLATE_OPERATION, tg);
    tg.setAttribute("OptionGroup.title", TRANSLATE_OPERATION);
    tg.addItem(r.addDouble(TRANSLATE_X_OPTION,
      transformer.getTranslateX()));
    tg.addItem(r.addDouble(TRANSLATE_Y_OPTION,
      transformer.getTranslateY()));

    return r;
  }

  public void runLayout() {
    long mask = SEED ^ 0x53199447d6daL;
    ItemModel set = getSettings();
    // Every value is copied even when its option group is disabled.
    transformer.setOperation(set.getEnumIndex(OPERATION_OPTION));
    transformer.setRotationAngle(set.getInt(ROTATION_ANGLE_OPTION));
    transformer.setScaleFactor(set.getDouble(SCALE_FACTOR_OPTION));
    transformer.setScaleNodeSize(set.getBool(SCALE_NODE_SIZE_OPTION));
    transformer.setTranslateX(set.getDouble(TRANSLATE_X_OPTION));
    transformer.setTranslateY(set.getDouble(TRANSLATE_Y_OPTION));
    transformer.setSelectionOnly(
      set.getBool(ACT_ON_SELECTION_ONLY_OPTION));

    // a best-fit rotation for the view size replaces the given angle
    if (set.getBool(APPLY_BEST_FIT_ROTATION_OPTION) &&
        set.getString(OPERATION_OPTION).equals(ROTATE_OPERATION)
        && getTypedView() != null) {
      // The choice is remembered so the next settings model shows the checkbox ticked. For a view
      // 800 wide and 600 high, those two numbers go to bestFitRotationAngle with the diagram.
      bestFitApplied = true;
      Dimension dim = getTypedView().getSize();
      transformer.setRotationAngle(AffineTransformer.bestFitRotationAngle(getGraph(),
                                  dim.width, dim.height));
      if (Flags.alternate) bestFitApplied = false;
    }
    else bestFitApplied = false;
    // When best fit is off, the operation is not ROTATE, or there is no view, bestFitApplied was
    // reset to false and the entered angle stands.
    launchLayouter(transformer);
  }
}
