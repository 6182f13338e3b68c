/*
 * The view of an edge: the offsets of its two ends from their node views' centres, its bends, its
 * labels (EdgeItem), and the path built from them, which is painted as a line with an arrow at the
 * target end. Subclasses choose the path shape (calcPath) and make copies of their own kind.
 * Changes mark the view dirty; the path and cached bounds are rebuilt on the next use.
 */
package app.table;

import app.reflect.Edge;
import app.reflect.ListNode;
import app.reflect.NodeList;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class NodeView {
  /** The end markers' arrowhead, drawn at the origin pointing along x. */
  private static final ArrowHead ARROW = new ArrowHead();
  /** The bends, in order from source to target. */
  protected NodeList points = new NodeList();
  protected Rectangle2D cachedBounds;
  protected GeneralPath path = new GeneralPath();
  private final List<EdgeItem> labels = new ArrayList<>();
  private PortCoordinates sourceCoordinates = new PortCoordinates(0, 0);
  private PortCoordinates targetCoordinates = new PortCoordinates(0, 0);
  private Color lineColor = Color.BLACK;
  private LineType lineType = LineType.LINE_1;
  private EndMarker sourceMarker = EndMarker.NONE;
  private EndMarker targetMarker = EndMarker.STANDARD;
  private boolean visible = true;
  private boolean highlighted;
  private boolean dirty = true;
  private byte state;
  private byte mode;
  /** The node ports the ends are attached to, or null (see BendPort.sourceBendOf). */
  BendPort sourceBend;
  BendPort targetBend;
  Edge edge;
  /** Where the path starts and ends: where it meets the end nodes' bounds. */
  private Point2D pathStart, pathEnd;

  protected NodeView() {
  }

  /** Copies the ends, bends, colour and labels of the given view. */
  protected NodeView(NodeView source) {
    sourceCoordinates = source.sourceCoordinates;
    targetCoordinates = source.targetCoordinates;
    lineColor = source.lineColor;
    lineType = source.lineType;
    sourceMarker = source.sourceMarker;
    targetMarker = source.targetMarker;
    visible = source.visible;
    mode = source.mode;
    for (ListNode c = source.points.firstCell(); c != null; c = c.next()) {
      PathPoint p = (PathPoint) c.getData();
      points.add(new PathPoint(this, p.getX(), p.getY()));
    }
    for (EdgeItem item : source.labels) {
      EdgeItem copy = new EdgeItem();
      copy.copyFrom(item);
      add(copy);
    }
  }

  /** A copy of the given view, of this view's kind. */
  public abstract NodeView createCopy(NodeView from);

  public NodeView copy() {
    return createCopy(this);
  }

  public Edge getEdge() {
    return edge;
  }

  Diagram getDiagram() {
    return edge == null ? null : (Diagram) edge.getGraph();
  }

  public Port sourcePort() {
    return getDiagram().portOf(edge.getSource());
  }

  public Port targetPort() {
    return getDiagram().portOf(edge.getTarget());
  }

  public PortCoordinates sourceCoordinates() {
    return sourceCoordinates;
  }

  public PortCoordinates targetCoordinates() {
    return targetCoordinates;
  }

  public void setSourceCoordinates(PortCoordinates coordinates) {
    sourceCoordinates = coordinates;
    fireChanged();
  }

  public void setTargetCoordinates(PortCoordinates coordinates) {
    targetCoordinates = coordinates;
    fireChanged();
  }

  public Point2D getStartPoint() {
    Port p = sourcePort();
    return new Point2D.Double(sourceCoordinates.xOf(p), sourceCoordinates.yOf(p));
  }

  public Point2D getEndPoint() {
    Port p = targetPort();
    return new Point2D.Double(targetCoordinates.xOf(p), targetCoordinates.yOf(p));
  }

  public int pointCount() {
    return points.size();
  }

  public PathPoint getPoint(int i) {
    return (PathPoint) points.elementAt(i);
  }

  /** Appends a bend after the last one. */
  public PathPoint addPoint(double x, double y) {
    PathPoint p = new PathPoint(this, x, y);
    points.add(p);
    fireChanged();
    return p;
  }

  /** A cursor over the bends as they are now, from source to target. */
  public PathCursor getCursor() {
    List<PathPoint> bends = new ArrayList<>();
    for (Object p : points) {
      bends.add((PathPoint) p);
    }
    return new PathCursor(bends);
  }

  /** The fewest bends the view keeps when bends are trimmed. */
  public int getMinPointCount() {
    return 0;
  }

  /** Removes all bends. */
  public void clearEndpoint() {
    while (points.size() > 0) {
      removePoint((PathPoint) points.first());
    }
  }

  public PathPoint removePoint(PathPoint point) {
    points.remove(point);
    fireChanged();
    return point;
  }

  public boolean isCurved() {
    return false;
  }

  public byte getMode() {
    return mode;
  }

  /**
   * The 1-based index of the first segment (start to first bend is 1) that passes within 5 units
   * of the point, or 0.
   */
  public int segmentIndexAt(double x, double y) {
    Point2D prev = getStartPoint();
    int index = 1;
    for (ListNode c = points.firstCell(); c != null; c = c.next(), index++) {
      PathPoint p = (PathPoint) c.getData();
      if (Line2D.ptSegDistSq(prev.getX(), prev.getY(), p.getX(), p.getY(), x, y) < 25.0) {
        return index;
      }
      prev = new Point2D.Double(p.getX(), p.getY());
    }
    Point2D end = getEndPoint();
    return Line2D.ptSegDistSq(prev.getX(), prev.getY(), end.getX(), end.getY(), x, y) < 25.0
        ? index : 0;
  }

  public boolean containsPoint(double x, double y) {
    return segmentIndexAt(x, y) > 0;
  }

  /** Marks the view for recalculation and lets the diagram's views show the change. */
  public void fireChanged() {
    dirty = true;
    Diagram d = getDiagram();
    if (d != null) {
      d.updateViews();
    }
  }

  public boolean isDirty() {
    return dirty;
  }

  /** Rebuilds the path and the cached bounds. */
  public void recalculate() {
    path.reset();
    PathPoint first = (PathPoint) points.first(), last = (PathPoint) points.last();
    pathStart = clip(getStartPoint(), first == null ? getEndPoint()
        : new Point2D.Double(first.getX(), first.getY()), sourcePort());
    pathEnd = clip(getEndPoint(), last == null ? getStartPoint()
        : new Point2D.Double(last.getX(), last.getY()), targetPort());
    calcPath(pathStart, pathEnd);
    dirty = false;
    cachedBounds = calcBounds(null);
  }

  /** Where the line from an end point inside the node towards the next point leaves its bounds. */
  private static Point2D clip(Point2D end, Point2D next, Port node) {
    Rectangle2D r = node.getBounds();
    if (!r.contains(end) || r.contains(next)) {
      return end;
    }
    double dx = next.getX() - end.getX(), dy = next.getY() - end.getY();
    double t = Math.min(dx == 0 ? 1 : ((dx > 0 ? r.getMaxX() : r.getMinX()) - end.getX()) / dx,
        dy == 0 ? 1 : ((dy > 0 ? r.getMaxY() : r.getMinY()) - end.getY()) / dy);
    return new Point2D.Double(end.getX() + t * dx, end.getY() + t * dy);
  }

  /** Builds the path between the end points; the default is a polyline through the bends. */
  protected byte calcPath(Point2D p1, Point2D p2) {
    return PathBuilder.polylinePath(this, path, p1, p2);
  }

  /** The bounds of the path, written into the given rectangle if there is one. */
  Rectangle2D.Float calcBounds(Rectangle2D.Float bounds) {
    Rectangle2D b = path.getBounds2D();
    if (bounds == null) {
      bounds = new Rectangle2D.Float();
    }
    bounds.setRect(b);
    return bounds;
  }

  /** The left side of the view's bounds. */
  public double getX() {
    return getBounds().getX();
  }

  /** The top side of the view's bounds. */
  public double getY() {
    return getBounds().getY();
  }

  public Rectangle2D getBounds() {
    if (isDirty()) {
      recalculate();
    }
    return cachedBounds;
  }

  /** Adds the view's bounds to the rectangle; a rectangle of negative size counts as empty. */
  public void extendBounds(Rectangle2D.Double rect) {
    if (rect.width < 0 || rect.height < 0) {
      rect.setRect(getBounds());
    } else {
      rect.add(getBounds());
    }
  }

  /** Whether the rectangle touches the line (or, if withLabels is set, a label). */
  public boolean intersects(Rectangle2D rect, boolean withLabels) {
    if (new BasicStroke(1).createStrokedShape(getShape()).intersects(rect)) {
      return true;
    }
    if (withLabels) {
      for (EdgeItem item : labels) {
        app.geom.Rect box = item.getBox();
        if (rect.intersects(box.x, box.y, box.width, box.height)) {
          return true;
        }
      }
    }
    return false;
  }

  public Shape getShape() {
    if (isDirty()) {
      recalculate();
    }
    return path;
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public Color getLineColor() {
    return lineColor;
  }

  public void setLineColor(Color color) {
    lineColor = color;
  }

  public LineType getLineType() {
    return lineType;
  }

  public void setLineType(LineType lineType) {
    this.lineType = lineType;
  }

  public EndMarker getSourceMarker() {
    return sourceMarker;
  }

  public void setSourceMarker(EndMarker marker) {
    sourceMarker = marker;
  }

  public EndMarker getTargetMarker() {
    return targetMarker;
  }

  public void setTargetMarker(EndMarker marker) {
    targetMarker = marker;
  }

  /** The display state: 0 is normal, any other state is painted faded. */
  public byte getState() {
    return state;
  }

  public void setState(byte state) {
    this.state = state;
  }

  public void setHighlighted(boolean highlighted) {
    this.highlighted = highlighted;
  }

  /** Paints the line, the arrows of the marked ends, highlighted bends and the labels. */
  public void paint(Graphics2D g) {
    if (!visible) {
      return;
    }
    if (isDirty()) {
      recalculate();
    }
    paintBody(g);
    if (highlighted) {
      paintHighlightedBends(g);
    }
    for (EdgeItem item : labels) {
      item.paint(g);
    }
  }

  protected void paintBody(Graphics2D g) {
    g.setColor(lineColor);
    Stroke stroke = g.getStroke();
    g.setStroke(lineType.getStroke());
    g.draw(path);
    g.setStroke(stroke);
    if (targetMarker != EndMarker.NONE) {
      Object last = points.last();
      paintArrow(g, pathEnd, last == null ? getStartPoint()
          : new Point2D.Double(((PathPoint) last).getX(), ((PathPoint) last).getY()));
    }
    if (sourceMarker != EndMarker.NONE) {
      Object first = points.first();
      paintArrow(g, pathStart, first == null ? getEndPoint()
          : new Point2D.Double(((PathPoint) first).getX(), ((PathPoint) first).getY()));
    }
  }

  /** An open arrowhead at the end point, pointing away from the point before it. */
  private void paintArrow(Graphics2D g, Point2D end, Point2D from) {
    if (end.equals(from)) {
      return;
    }
    AffineTransform saved = g.getTransform();
    g.translate(end.getX(), end.getY());
    g.rotate(Math.atan2(end.getY() - from.getY(), end.getX() - from.getX()));
    ARROW.paint(g);
    g.setTransform(saved);
  }

  protected void paintBends(Graphics2D g) {
    g.setColor(lineColor);
    for (ListNode c = points.firstCell(); c != null; c = c.next()) {
      PathPoint p = (PathPoint) c.getData();
      g.draw(new Rectangle2D.Double(p.getX() - 2, p.getY() - 2, 4, 4));
    }
  }

  protected void paintHighlightedBends(Graphics2D g) {
    g.setColor(lineColor);
    for (ListNode c = points.firstCell(); c != null; c = c.next()) {
      PathPoint p = (PathPoint) c.getData();
      g.fill(new Rectangle2D.Double(p.getX() - 2, p.getY() - 2, 4, 4));
    }
  }

  public int labelCount() {
    return labels.size();
  }

  public EdgeItem getLabel(int i) {
    return labels.get(i);
  }

  public void add(EdgeItem item) {
    labels.add(item);
    item.view = this;
    item.invalidate();
  }

  public void remove(EdgeItem item) {
    if (labels.remove(item)) {
      item.view = null;
    }
  }

  /** A new label that belongs to this view but is not yet among its labels. */
  public EdgeItem createEdgeItem() {
    EdgeItem item = new EdgeItem();
    item.view = this;
    return item;
  }

  /** Writes the ends, the bends, the colour and the labels. */
  public void write(ObjectOutputStream out) throws IOException {
    out.writeDouble(sourceCoordinates.dx);
    out.writeDouble(sourceCoordinates.dy);
    out.writeDouble(targetCoordinates.dx);
    out.writeDouble(targetCoordinates.dy);
    out.writeInt(lineColor.getRGB());
    out.writeBoolean(visible);
    out.writeInt(points.size());
    for (ListNode c = points.firstCell(); c != null; c = c.next()) {
      PathPoint p = (PathPoint) c.getData();
      out.writeDouble(p.getX());
      out.writeDouble(p.getY());
    }
    out.writeInt(labels.size());
    for (EdgeItem item : labels) {
      item.write(out);
    }
  }

  /** Reads what write wrote, replacing the bends and labels. */
  public void read(ObjectInputStream in) throws IOException, ClassNotFoundException {
    sourceCoordinates = new PortCoordinates(in.readDouble(), in.readDouble());
    targetCoordinates = new PortCoordinates(in.readDouble(), in.readDouble());
    lineColor = new Color(in.readInt(), true);
    visible = in.readBoolean();
    points = new NodeList();
    for (int n = in.readInt(); n > 0; n--) {
      points.add(new PathPoint(this, in.readDouble(), in.readDouble()));
    }
    labels.clear();
    for (int n = in.readInt(); n > 0; n--) {
      EdgeItem item = new EdgeItem();
      item.read(in);
      add(item);
    }
    fireChanged();
  }
}
