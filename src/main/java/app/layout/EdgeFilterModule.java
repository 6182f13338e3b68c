/*
 * Selects the edges that match a criterion: their line colour, target arrow or line type equals
 * the value chosen in the options (EdgeCriterionFilter); all other edges are deselected.
 */
package app.layout;

import app.options.ItemModel;
import app.reflect.EdgeCursor;
import app.table.Diagram;
import app.table.EndMarker;
import app.table.LineType;

import java.awt.Color;

public class EdgeFilterModule extends AbstractParallelLayouter {
  public EdgeFilterModule() {
    super("EDGE_FILTER");
  }

  protected ItemModel createSettings() {
    ItemModel model = new ItemModel(getName());
    model.addChoice("USE_AS_CRITERIA", new String[] {"LINE_COLOR", "TARGET_ARROW", "LINE_TYPE"}, 0);
    model.addValue("LINE_COLOR", Color.BLACK, null);
    model.addValue("TARGET_ARROW", EndMarker.STANDARD, new Object[] {EndMarker.NONE, EndMarker.STANDARD});
    model.addValue("LINE_TYPE", LineType.LINE_1,
        new Object[] {LineType.LINE_1, LineType.LINE_2, LineType.DASHED, LineType.DOTTED});
    return model;
  }

  protected void runLayout() {
    Diagram diagram = getGraph();
    EdgeCriterionFilter filter = new EdgeCriterionFilter(this, diagram, getSettings());
    for (EdgeCursor ec = diagram.edgeCursor(); ec.valid(); ec.next()) {
      diagram.setSelected(ec.current(), filter.getBool(ec.current()));
    }
    updateView();
  }
}
