/*
 * Family-tree layout: nodes are told apart by their fill colour as MALE, FEMALE or FAMILY
 * (GenderColorClassifier), and the layered layouter puts generations and their family nodes in
 * layers, men left of women where the order leaves a choice.
 */
package app.layout;

import app.engine.layered.incremental.LayeredLayouter;
import app.options.ItemModel;
import app.table.Diagram;

import java.awt.Color;

public class GenderColorLayouter extends AbstractParallelLayouter {
  public GenderColorLayouter() {
    super("FAMILY_TREE");
  }

  protected ItemModel createSettings() {
    ItemModel model = new ItemModel(getName());
    model.addValue("MALE_COLOR", new Color(0xCCCCFF), null);
    model.addValue("FEMALE_COLOR", new Color(0xFFCCCC), null);
    model.addValue("FAMILY_COLOR", Color.BLACK, null);
    return model;
  }

  protected void runLayout() {
    Diagram diagram = getGraph();
    diagram.addDataProvider(LayeredLayouter.NODE_TYPE_KEY, new GenderColorClassifier(this, diagram, getSettings()));
    try {
      launchLayouter(new LayeredLayouter());
    } finally {
      diagram.removeDataProvider(LayeredLayouter.NODE_TYPE_KEY);
    }
  }
}
