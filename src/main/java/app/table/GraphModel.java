/*
 * The Swing view of a diagram: paints the diagram's views through its renderer and then its
 * highlighters, scaled by the zoom and scrolled so that the diagram point (viewX, viewY) sits at
 * the upper-left corner. Hit tests go through a HitTester.
 */
package app.table;

import app.reflect.Edge;
import app.reflect.Vertex;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import javax.swing.JComponent;

public class GraphModel extends JComponent implements View, ViewTransform {
  private Diagram diagram;
  private double zoom = 1;
  private double viewX;
  private double viewY;
  private double detailThreshold = 0.3;
  private final GraphPainter renderer = new OrderedRenderer();
  private final HitTester hitTester = new HitTester(this);
  private final List<Highlighter> highlighters = new ArrayList<>();
  private final RenderingHints renderingHints = new RenderingHints(null);
  private BackgroundPainter backgroundPainter = new ColorBackgroundPainter(this);

  public GraphModel() {
    setBackground(Color.WHITE);
    setOpaque(true);
  }

  public GraphModel(Diagram diagram) {
    this();
    setDiagram(diagram);
  }

  public Diagram getDiagram() {
    return diagram;
  }

  public void setDiagram(Diagram diagram) {
    Diagram old = this.diagram;
    this.diagram = diagram;
    diagram.attach(this);
    firePropertyChange("diagram", old, diagram);
    repaint();
  }

  public double getScale() {
    return zoom;
  }

  /** Changes the zoom, keeping the diagram point at the centre where it is. */
  public void setZoom(double zoom) {
    double cx = viewX + getWidth() / 2.0 / this.zoom, cy = viewY + getHeight() / 2.0 / this.zoom;
    this.zoom = zoom;
    setLocation(cx, cy);
  }

  /** Scrolls so that the diagram point lies at the centre of the view. */
  public void setLocation(double x, double y) {
    viewX = x - getWidth() / 2.0 / zoom;
    viewY = y - getHeight() / 2.0 / zoom;
    repaint();
  }

  /** The diagram point at the centre of the view. */
  public java.awt.geom.Point2D getCenter() {
    return new java.awt.geom.Point2D.Double(viewX + getWidth() / 2.0 / zoom, viewY + getHeight() / 2.0 / zoom);
  }

  public double getViewX() {
    return viewX;
  }

  public double getViewY() {
    return viewY;
  }

  public ViewState getViewState() {
    return new ViewState(zoom, viewX, viewY);
  }

  public void setViewState(ViewState state) {
    zoom = state.zoom;
    viewX = state.x;
    viewY = state.y;
    repaint();
  }

  /** An inactive view (an export's render view) takes no input. */
  public void setActive(boolean active) {
    setEnabled(active);
  }

  /** The area the diagram's node and edge views paint, in diagram coordinates. */
  public Rectangle getGraphBounds() {
    Rectangle r = null;
    for (app.reflect.NodeCursor nc = diagram.nodeCursor(); nc.valid(); nc.next()) {
      Rectangle b = renderer.portBounds(diagram.portOf(nc.current()));
      r = r == null ? b : r.union(b);
    }
    for (app.reflect.EdgeCursor ec = diagram.edgeCursor(); ec.valid(); ec.next()) {
      Rectangle b = diagram.nodeOf(ec.current()).getBounds().getBounds();
      r = r == null ? b : r.union(b);
    }
    return r == null ? new Rectangle() : r;
  }

  /** Hints added to the graphics before painting. */
  public RenderingHints getRenderingHints() {
    return renderingHints;
  }

  public BackgroundPainter getBackgroundPainter() {
    return backgroundPainter;
  }

  /** Null paints no background. */
  public void setBackgroundPainter(BackgroundPainter painter) {
    backgroundPainter = painter;
    repaint();
  }

  public double toWorldX(int x) {
    return viewX + x / zoom;
  }

  public double toWorldY(int y) {
    return viewY + y / zoom;
  }

  public double getDetailThreshold() {
    return detailThreshold;
  }

  public GraphPainter getRenderer() {
    return renderer;
  }

  public HitResult hitTest(double x, double y, int hitType, boolean nodesOnTop) {
    return hitTester.hitTest(x, y, hitType, nodesOnTop);
  }

  /**
   * Shows one element and the rest faded: a node with the groups that hold it, an edge, or the
   * node or edge of a node or edge label.
   */
  public void emphasize(Object element) {
    if (element instanceof Vertex) {
      diagram.selectionHelper.selectNode(this, (Vertex) element);
    } else if (element instanceof Edge) {
      diagram.selectionHelper.selectEdges(this, (Edge) element);
    } else {
      diagram.selectionHelper.applySelection(this, (BaseLabel) element);
    }
  }

  public void add(Highlighter highlighter) {
    highlighters.add(highlighter);
    repaint();
  }

  public void remove(Highlighter highlighter) {
    highlighters.remove(highlighter);
    repaint();
  }

  public Collection getHighlighters() {
    return new ArrayList<>(highlighters);
  }

  /** A child (the in-place label editor) keeps its place and grows to its preferred size. */
  public void doLayout() {
    for (Component c : getComponents()) {
      Dimension size = c.getPreferredSize();
      c.setSize(Math.max(c.getWidth(), size.width), Math.max(c.getHeight(), size.height));
    }
  }

  protected void paintComponent(Graphics g) {
    paint((Graphics2D) g);
  }

  /** Paints the background, the diagram and the highlighters into the graphics. */
  public void paint(Graphics2D g) {
    AffineTransform saved = g.getTransform();
    g.addRenderingHints(renderingHints);
    if (backgroundPainter != null) {
      backgroundPainter.paint(g);
    }
    g.scale(zoom, zoom);
    g.translate(-viewX, -viewY);
    if (diagram != null) {
      renderer.paint(g, diagram);
      for (Paintable p : new ArrayList<>(diagram.getPainters())) {
        p.paint(g);
      }
    }
    for (Highlighter h : new ArrayList<>(highlighters)) {
      h.paint(g);
    }
    g.setTransform(saved);
  }
}
