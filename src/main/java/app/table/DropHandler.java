/*
 * Drag and drop of node views into a view. startDrag drags a node view (a template, e.g. from a
 * palette) with a DragEndHandler to clear the state afterwards; a drop of node view data onto the
 * view, accepted through a GraphDropHandler, adds a copy of the view as a new node centred at the
 * drop point. With an edge router set, the edge under the pointer is highlighted while dragging and
 * a node dropped on it is inserted into it.
 */
package app.table;

import app.reflect.Vertex;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;

public class DropHandler extends DropTargetAdapter {
  /** Node views handed over within the JVM, not serialised. */
  static final DataFlavor NODE_VIEW_FLAVOR = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType
      + ";class=" + Port.class.getName(), "Node view");
  private final GraphModel view;
  private final DropPolicy handler = new GraphDropHandler(this);
  private Object dragSource;
  private Object dropTarget;
  private DefaultEdgeRouter router;
  private RouteHandler routeHandler;

  public DropHandler(GraphModel view) {
    this.view = view;
    new DropTarget(view, this);
  }

  /** With a router, a node view dropped on an edge splits the edge there; null turns that off. */
  public void setEdgeRouter(DefaultEdgeRouter router) {
    this.router = router;
  }

  /** Starts dragging the node view from the gesture. */
  public void startDrag(DragGestureEvent gesture, final Port port) {
    dragSource = port;
    gesture.startDrag(null, new Transferable() {
      public DataFlavor[] getTransferDataFlavors() {
        return getFlavors();
      }

      public boolean isDataFlavorSupported(DataFlavor flavor) {
        return NODE_VIEW_FLAVOR.equals(flavor);
      }

      public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (!isDataFlavorSupported(flavor)) {
          throw new UnsupportedFlavorException(flavor);
        }
        return port;
      }
    }, new DragEndHandler(this, port));
  }

  public void dragOver(DropTargetDragEvent e) {
    if (handler.acceptDrag(e)) {
      dropTarget = view;
      e.acceptDrag(DnDConstants.ACTION_COPY);
      hoverAt(e.getLocation().x, e.getLocation().y);
    } else {
      e.rejectDrag();
    }
  }

  public void drop(DropTargetDropEvent e) {
    Object model = handler.acceptDrop(e) ? handler.dropResult(e) : null;
    if (!(model instanceof Port)) {
      e.rejectDrop();
      return;
    }
    e.acceptDrop(DnDConstants.ACTION_COPY);
    dropAt((Port) model, e.getLocation().x, e.getLocation().y);
    e.dropComplete(true);
  }

  /** Lets the router mark the edge under the pointer. */
  void hoverAt(int x, int y) {
    if (router != null) {
      if (routeHandler == null) {
        routeHandler = router.createRouteHandler();
        view.add(routeHandler);
      }
      router.updateBendAt(view, view.toWorldX(x), view.toWorldY(y), routeHandler);
    }
  }

  /** Adds the node view as a new node centred at the point, inserted into the marked edge. */
  Vertex dropAt(Port port, int x, int y) {
    port.setCoords(view.toWorldX(x) - port.getWidth() / 2, view.toWorldY(y) - port.getHeight() / 2);
    Vertex node = view.getDiagram().addVertex(port);
    if (routeHandler != null) {
      view.remove(routeHandler);
      routeHandler.drop(node);
      routeHandler = null;
    }
    view.getDiagram().updateViews();
    return node;
  }

  /** A copy of the node view carried by the transferable, or null. */
  Object toModel(Transferable t) {
    try {
      return t == null ? null : ((Port) t.getTransferData(NODE_VIEW_FLAVOR)).copy();
    } catch (UnsupportedFlavorException | IOException e) {
      return null;
    }
  }

  static DataFlavor[] getFlavors() {
    return new DataFlavor[] {NODE_VIEW_FLAVOR};
  }

  static boolean checkDrag(DropTargetDragEvent e, DataFlavor[] flavors) {
    for (DataFlavor f : flavors) {
      if (e.isDataFlavorSupported(f)) {
        return true;
      }
    }
    return false;
  }

  static boolean checkDrop(DropTargetDropEvent e, DataFlavor[] flavors) {
    for (DataFlavor f : flavors) {
      if (e.isDataFlavorSupported(f)) {
        return true;
      }
    }
    return false;
  }

  static Object getDragSource(DropHandler h) {
    return h.dragSource;
  }

  static void setDragSource(DropHandler h, Object source) {
    h.dragSource = source;
  }

  static void setDropTarget(DropHandler h, Object target) {
    h.dropTarget = target;
  }
}
