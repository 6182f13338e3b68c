/*
 * The layout side of an edge label: its box, its placement preferences, and the model and value
 * that give its place.
 */
package layout;

import app.geom.Rect;

public interface Connector extends LabelShape {
  Rect getBox();

  EdgeAttributes getAttributes();

  /** The edge label model; null when the label has none. */
  Model getModel();

  Object getModelParameter();

  void setModelParameter(Object value);
}
