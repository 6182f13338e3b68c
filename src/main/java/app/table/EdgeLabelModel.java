/*
 * The edge label model that layouts with integrated labeling give edge labels: a label sits at an
 * offset from the middle of its edge; the model parameter (null) centres it there.
 */
package app.table;

import layout.DefaultEdgeLabelModel;
import layout.EdgeLabelType;

public class EdgeLabelModel extends DefaultEdgeLabelModel implements EdgeLabelType {
  public Object getModelParameter() {
    return null;
  }
}
