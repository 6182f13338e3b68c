/*
 * A configured node view that other views (group nodes) extend. It keeps its frame also in the
 * fields x, y, width and height, equal to the bounds after every move, and the configuration in
 * force as graphHolder, renewed whenever a configuration is applied. The frame is read through
 * getBounds. Painting goes through its UI (getUi), and readData/writeData save the frame, colours
 * and visibility.
 */
package app.table;

import app.hierarchy.NodeBox;
import app.hierarchy.RealizerUi;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public abstract class NodeRealizer extends ConfiguredNode {
  protected double x;
  protected double y;
  protected double width;
  protected double height;
  protected GraphHolder graphHolder;
  private NodeBox nodeBox;

  public NodeRealizer() {
    moved();
    graphHolder = configuration;
  }

  public NodeRealizer(Port source) {
    super(source);
    moved();
    graphHolder = configuration;
  }

  /** The registry whose maps (createMap) become node configurations. */
  public static ConfigRegistry getEventMappings() {
    return getRegistry();
  }

  void reinitialize() {
    graphHolder = configuration;
    super.reinitialize();
  }

  void moved() {
    x = bounds.x;
    y = bounds.y;
    width = bounds.width;
    height = bounds.height;
    super.moved();
  }

  /** Copies the frame, colours and visibility of the given view. */
  protected void copyDataFrom(NodeRealizer r) {
    setFrame(r.x, r.y, r.width, r.height);
    setFillColor(r.getFillColor());
    setFillColor2(r.getFillColor2());
    setLineColor(r.getLineColor());
    setVisible(r.isVisible());
  }

  public void setFrame(double x, double y, double width, double height) {
    bounds.setRect(x, y, width, height);
    moved();
  }

  /*
   * The frame is read through getBounds, which subclasses may bring up to date first (a group
   * view fits itself to its content there).
   */
  public double getX() {
    return getBounds().x;
  }

  public double getY() {
    return getBounds().y;
  }

  public double getWidth() {
    return getBounds().width;
  }

  public double getHeight() {
    return getBounds().height;
  }

  public double getOffsetX() {
    return getBounds().getCenterX();
  }

  public double getOffsetY() {
    return getBounds().getCenterY();
  }

  public boolean contains(double x, double y) {
    return getBounds().contains(x, y);
  }

  /** Applies the given rectangle as the frame. */
  public void updateBounds(Rectangle2D r) {
    setFrame(r.getX(), r.getY(), r.getWidth(), r.getHeight());
  }

  /** Shows a change in the views of the node's diagram; nothing happens outside a diagram. */
  public void repaint() {
    Diagram d = getDiagram();
    if (d != null) {
      d.updateViews();
    }
  }

  public NodeBox getNodeBox() {
    return nodeBox;
  }

  public void setNodeBox(NodeBox nodeBox) {
    this.nodeBox = nodeBox;
  }

  /** Node views have no zoom-dependent minimum size. */
  public ScaleSource getScaleSource() {
    return null;
  }

  /** Paints the node as every node view does. */
  public RealizerUi getUi() {
    return this::paintNode;
  }

  public void paint(Graphics2D g) {
    getUi().paint(g);
  }

  /** The plain node painting that UIs build on. */
  public void paintNode(Graphics2D g) {
    super.paint(g);
  }

  public abstract Port createCopy(Port source);

  public void readData(ObjectInputStream in) throws IOException, ClassNotFoundException {
    setFrame(in.readDouble(), in.readDouble(), in.readDouble(), in.readDouble());
    setFillColor(readColor(in));
    setFillColor2(readColor(in));
    setLineColor(readColor(in));
    setVisible(in.readBoolean());
  }

  public void writeData(ObjectOutputStream out) throws IOException {
    out.writeDouble(x);
    out.writeDouble(y);
    out.writeDouble(width);
    out.writeDouble(height);
    writeColor(out, getFillColor());
    writeColor(out, getFillColor2());
    writeColor(out, getLineColor());
    out.writeBoolean(isVisible());
  }

  private static Color readColor(ObjectInputStream in) throws IOException {
    return in.readBoolean() ? new Color(in.readInt(), true) : null;
  }

  private static void writeColor(ObjectOutputStream out, Color c) throws IOException {
    out.writeBoolean(c != null);
    if (c != null) {
      out.writeInt(c.getRGB());
    }
  }
}
