/*
 * The label of an edge, kept by the edge's view (NodeView). Its place comes from an edge label
 * model and value; without one it sits centred on the middle of the edge's end points.
 */
package app.table;

import app.geom.Bounds;
import app.geom.Size;
import app.reflect.Edge;
import layout.Connector;
import layout.DefaultEdgeLabelModel;
import layout.EdgeAttributes;
import layout.Model;

public class EdgeItem extends BaseLabel implements Connector {
  private static final Model CENTRED = new DefaultEdgeLabelModel();
  NodeView view;
  private Model model;
  private Object value;
  private EdgeAttributes attributes = new EdgeAttributes();

  public EdgeItem() {
  }

  public EdgeItem(String text) {
    setText(text);
  }

  public NodeView getNodeView() {
    return view;
  }

  public Edge getEdge() {
    return view == null ? null : view.getEdge();
  }

  public Model getModel() {
    return model;
  }

  public void setModelAndValue(Model model, Object value) {
    this.model = model;
    this.value = value;
    invalidate();
  }

  /** The model value that puts this label at the given box on its edge view. */
  public Object projectOnto(Bounds bounds) {
    return (model != null ? model : CENTRED).createValue(bounds, view, view.sourcePort(),
        view.targetPort());
  }

  /** Places the label at the model value (the default model's for a label without one). */
  public void addPoint(Object value) {
    setModelAndValue(model != null ? model : CENTRED, value);
  }

  /** Copies the text settings and, from another edge label, the model and value. */
  public void copyFrom(BaseLabel source) {
    super.copyFrom(source);
    if (source instanceof EdgeItem) {
      EdgeItem item = (EdgeItem) source;
      model = item.model;
      value = item.value;
      attributes = item.attributes;
    }
  }

  public void setAttributes(EdgeAttributes attributes) {
    this.attributes = attributes;
  }

  public EdgeAttributes getAttributes() {
    return attributes;
  }

  public Object getModelParameter() {
    return value;
  }

  public void setModelParameter(Object value) {
    this.value = value;
    invalidate();
  }

  public void layoutLabel() {
    Size size = new Size(getContentWidth(), getContentHeight());
    setOrientedBox(model != null ? model.getLabelBounds(size, view, value)
        : CENTRED.getLabelBounds(size, view, null));
  }

  /** Edge labels follow their edge, so they are placed anew at each use. */
  public boolean needsLayout() {
    return true;
  }

  public Bounds getScreenBounds() {
    if (isDirty()) {
      recalculate();
    }
    if (needsLayout()) {
      layoutLabel();
    }
    return getOrientedBox();
  }
}
