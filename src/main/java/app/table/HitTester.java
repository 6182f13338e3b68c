/*
 * Finds what lies under a point in a view. createResult gathers candidates from an iterator chosen
 * by hitIterator, and hitTest may then swap a label hit for the label owner's node or a bend port
 * under the same point. getView and getGraphFromView are protected hooks, so a subclass can
 * redirect the whole lookup to another view or graph. The iterator skips invisible elements unless
 * the view's client property asks for them.
 */
package app.table;

import app.data.FilterIterator;
import app.reflect.Vertex;

import java.util.Iterator;

/**
 * Hit testing for the elements shown in a view.
 */
public class HitTester implements HitTestSupport {
  private GraphModel view;

  private static final long seed = LongTable.combine(3449571752240403019L, 8042770760950613275L,
      null).advance(209931715893428L);

  public HitTester(final GraphModel view) {
    this.view = view;
  }

  /**
   * The base result is returned as it is unless nodesOnTop is set, bit 0x10 of hitType is set, a
   * label was hit and that label is not internal.
   */
  public HitResult hitTest(double x, double y, int hitType, boolean nodesOnTop) {
    final HitResult result = createResult(getView(), getGraphFromView(), x, y,
        hitType, nodesOnTop);
    // a label hit may yield the owner node or port lying under the point instead
    if (!nodesOnTop || (hitType & 0x10) == 0 || !result.hasLabelHit()
        || result.getHitLabel().isInternal())
      return result;
    // Both bits 0x1 and 0x40 set: a port found through PortLabelModel wins, then the owner's node,
    // and otherwise the original label result stands.
    if ((hitType & 0x1) != 0 && (hitType & 0x40) != 0) {
      Label label = result.getHitLabel();
      final Port owner = label.getOwner();
      if (owner != null) {
        if (label.getModel() instanceof PortLabelModel) {
          // The port is looked up from the label's value. It counts only if it is active and
          // contains the point; otherwise the owner's node is tried.
          final BendPort port
              = PortLabelModel.findPort(owner, label.getValue());
          if (port != null && port.isActive() && port.contains(x, y))
            return newEdgeResult(port);
          if (owner.getNode() != null && owner.contains(x, y))
            return newNodeResult(owner.getNode());
        } else if (owner.getNode() != null && owner.contains(x, y))
          return newNodeResult(owner.getNode());
      }
    } else if ((hitType & 0x1) != 0) {
      // Only bit 0x1 set: the owner's node is returned when the owner has one and contains the
      // point.
      Port owner = result.getHitLabel().getOwner();
      if (owner != null && owner.getNode() != null && owner.contains(x, y))
        return newNodeResult(owner.getNode());
    } else if ((hitType & 0x40) != 0) {
      // Only bit 0x40 set: only the port branch applies, and label models other than
      // PortLabelModel keep the label result.
      Label label = result.getHitLabel();
      Port owner = label.getOwner();
      if (owner != null && label.getModel() instanceof PortLabelModel) {
        final BendPort port
            = PortLabelModel.findPort(owner, label.getValue());
        if (port != null && port.isActive() && port.contains(x, y))
          return newEdgeResult(port);
      }
    }
    return result;
  }

  /**
   * Creates a hit result.
   */
  protected HitResult createResult(GraphModel view, Diagram graph,
      double x, double y, int hitType, boolean nodesOnTop) {
    // Protected hook: subclasses may return a different HitResult built from the same view, graph
    // and point.
    final Iterator canvasObjectIterator = hitIterator(view, graph, hitType);
    return new HitResult(graph, canvasObjectIterator, x, y, nodesOnTop);
  }

  protected GraphModel getView() {
    return view;
  }

  /**
   * Returns the graph of the view.
   */
  protected Diagram getGraphFromView() {
    // Goes through getView rather than the field, so an overridden getView also changes the graph
    // being tested.
    return getView().getDiagram();
  }

  private static Iterator hitIterator(final GraphModel view,
      final Diagram graph, final int hitType) {
    long key = seed ^ 0x5e77dc9f96f1L;
    // Ordered renderers give a detailed source when the zoom is at least the view's detail
    // threshold and a simple source below it; any other renderer uses a new DefaultIteratorSource.
    EdgeIteratorSource nodeHierarchyManager
        = view.getRenderer() instanceof OrderedRenderer
        ? view.getScale() >= view.getDetailThreshold()
            ? ((OrderedRenderer)view.getRenderer()).getDetailedSource()
            : ((OrderedRenderer)view.getRenderer()).getSimpleSource()
            : new DefaultIteratorSource();
    // A missing property or any value other than Boolean.TRUE means elements are filtered through
    // VisibilityFilter; only an explicit TRUE lets invisible ones be hit.
    if (!Boolean.TRUE.equals(
        view.getClientProperty("Graph2DView.hitTestInvisibleElements"))) {
      int enabled = 1;
      return new FilterIterator(
          nodeHierarchyManager.edgesIn(graph, hitType),
          new VisibilityFilter(graph, enabled, enabled, enabled, enabled));
    }
      else
        return nodeHierarchyManager.edgesIn(graph, hitType);
  }

  /**
   * Fresh result carrying only the node, so any label or other hit from the first pass is dropped.
   */
  private static HitResult newNodeResult(Vertex node) {
    HitResult result = new HitResult();
    result.setHitNode(node);
    return result;
  }

  private static HitResult newEdgeResult(BendPort port) {
    HitResult result = new HitResult();
    result.setHitBendPort(port);
    return result;
  }
}
