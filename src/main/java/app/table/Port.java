/*
 * The view of a node: its bounds, colours and labels, painted as a filled rectangle with a border
 * and its labels. A Diagram binds each node view to its node.
 */
package app.table;

import app.hierarchy.NodeBox;
import app.reflect.EdgeCursor;
import app.reflect.Vertex;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

public class Port {
  /** Static switches read by the first-commit code; they stay false. */
  public static boolean flag;
  public static boolean ENABLED;
  public static boolean GUARD;
  public static boolean breakLoops;

  /** Upper-left corner and size; the diagram hands this rectangle out as the node's bounds. */
  final Rectangle2D.Double bounds = new Rectangle2D.Double(0, 0, 30, 30);
  private Color fillColor = new Color(255, 204, 0);
  private Color fillColor2;
  private Color lineColor = Color.BLACK;
  private boolean visible = true;
  private boolean marked;
  private final List<Label> labels = new ArrayList<>();
  private byte state;
  Vertex node;

  public Port() {
  }

  /** A copy of the given view's bounds, colours and labels, bound to no node. */
  public Port(Port source) {
    bounds.setRect(source.bounds);
    fillColor = source.fillColor;
    fillColor2 = source.fillColor2;
    lineColor = source.lineColor;
    visible = source.visible;
    for (Label l : source.labels) {
      add((Label) l.clone());
    }
  }

  /** Subclasses return a copy of their own kind. */
  public Port createCopy(Port source) {
    return new Port(source);
  }

  public Port copy() {
    return createCopy(this);
  }

  public Vertex getNode() {
    return node;
  }

  Diagram getDiagram() {
    return node == null ? null : (Diagram) node.getGraph();
  }

  public double getX() {
    return bounds.x;
  }

  public double getY() {
    return bounds.y;
  }

  public double getWidth() {
    return bounds.width;
  }

  public double getHeight() {
    return bounds.height;
  }

  /** Adds the node's bounds to the rectangle; a rectangle of negative size counts as empty. */
  public void extendBounds(Rectangle2D.Double rect) {
    if (rect.width < 0 || rect.height < 0) {
      rect.setRect(getBounds());
    } else {
      rect.add(getBounds());
    }
  }

  /** A copy of the bounds. */
  public Rectangle2D.Double getBounds() {
    return new Rectangle2D.Double(bounds.x, bounds.y, bounds.width, bounds.height);
  }

  /** The centre's x. */
  public double getOffsetX() {
    return bounds.getCenterX();
  }

  /** The centre's y. */
  public double getOffsetY() {
    return bounds.getCenterY();
  }

  public void setCoords(double x, double y) {
    bounds.x = x;
    bounds.y = y;
    moved();
  }

  public void setX(double x) {
    setCoords(x, bounds.y);
  }

  public void setY(double y) {
    setCoords(bounds.x, y);
  }

  public void setWidth(double width) {
    setSize(width, bounds.height);
  }

  public void setHeight(double height) {
    setSize(bounds.width, height);
  }

  public void setSize(double width, double height) {
    bounds.width = width;
    bounds.height = height;
    for (Label l : labels) {
      l.invalidate();
    }
    moved();
  }

  /** Marks the views of the node's edges for recalculation. */
  void moved() {
    Diagram d = getDiagram();
    if (d != null) {
      for (EdgeCursor ec = node.edges(); ec.valid(); ec.next()) {
        d.nodeOf(ec.current()).fireChanged();
      }
      // the groups that hold the node fit their frames again
      for (Vertex owner = d.getOwnerNode(); owner != null; owner = owner.getGraph().getOwnerNode()) {
        d.portOf(owner).setDirty(true);
      }
    }
  }

  public boolean contains(double x, double y) {
    return bounds.contains(x, y);
  }

  public Color getFillColor() {
    return fillColor;
  }

  public void setFillColor(Color color) {
    fillColor = color;
  }

  public Color getFillColor2() {
    return fillColor2;
  }

  public void setFillColor2(Color color) {
    fillColor2 = color;
  }

  public Color getLineColor() {
    return lineColor;
  }

  public void setLineColor(Color color) {
    lineColor = color;
  }

  public boolean isVisible() {
    return visible;
  }

  /** The display state: 0 is normal, any other state is painted faded. */
  public byte getState() {
    return state;
  }

  public void setState(byte state) {
    this.state = state;
  }

  /** The box of a group node view whose frame follows its content, or null. */
  public NodeBox getNodeBox() {
    return null;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  /** A marked view is drawn with a thick border. */
  public boolean isMarked() {
    return marked;
  }

  public void setMarked(boolean marked) {
    this.marked = marked;
  }

  /** Takes over the bounds and colours of the given (saved) view. */
  public void applyState(Object state) {
    Port saved = (Port) state;
    fillColor = saved.fillColor;
    fillColor2 = saved.fillColor2;
    lineColor = saved.lineColor;
    bounds.setRect(saved.bounds);
    moved();
  }

  /** A changed view: the diagram updates its views. */
  public void setDirty(boolean dirty) {
    Diagram d = getDiagram();
    if (dirty && d != null) {
      d.updateViews();
    }
  }

  /** A label whose size changed: the views show it at the next update. */
  public void labelChanged(Label label) {
    Diagram d = getDiagram();
    if (d != null) {
      d.updateViews();
    }
  }

  /** Node views keep no tracker of their labels' area. */
  public BoundsTracker getBoundsTracker() {
    return null;
  }

  public int size() {
    return labels.size();
  }

  public Label get(int i) {
    return labels.get(i);
  }

  public void add(Label label) {
    labels.add(label);
    label.setOwner(this);
  }

  public void remove(Label label) {
    if (labels.remove(label)) {
      label.detachFromOwner();
      label.setOwner(null);
    }
  }

  /** A new label owned by this view but not yet among its labels. */
  public Label createLabel() {
    Label label = new Label();
    label.setOwner(this);
    return label;
  }

  /** Fills the bounds (blending to the second fill colour if set), draws the border and labels. */
  public void paint(Graphics2D g) {
    if (!visible) {
      return;
    }
    if (fillColor != null) {
      g.setPaint(fillColor2 == null ? fillColor : new java.awt.GradientPaint(
          (float) bounds.x, (float) bounds.y, fillColor,
          (float) bounds.getMaxX(), (float) bounds.getMaxY(), fillColor2));
      g.fill(bounds);
    }
    if (lineColor != null) {
      g.setColor(lineColor);
      java.awt.Stroke stroke = g.getStroke();
      if (marked) {
        g.setStroke(new java.awt.BasicStroke(3));
      }
      g.draw(bounds);
      g.setStroke(stroke);
    }
    for (Label l : labels) {
      l.paint(g);
    }
  }

  /** Widens a node's area by a label's box. */
  public interface BoundsTracker {
    void include(double x, double y, double width, double height);
  }
}
