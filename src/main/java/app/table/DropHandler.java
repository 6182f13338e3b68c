/*
 * Drag and drop of node views into a view. startDrag drags a node view (a template, e.g. from a
 * palette) with a DragEndHandler to clear the state afterwards; a drop of node view data onto the
 * view, accepted through a GraphDropHandler, adds a copy of the view as a new node centred at the
 * drop point.
 */
package app.table;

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
  private final DropHandler2 handler = new GraphDropHandler(this);
  private Object dragSource;
  private Object dropTarget;

  public DropHandler(GraphModel view) {
    this.view = view;
    new DropTarget(view, this);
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
    Port port = (Port) model;
    port.setCoords(view.toWorldX(e.getLocation().x) - port.getWidth() / 2,
        view.toWorldY(e.getLocation().y) - port.getHeight() / 2);
    view.getDiagram().addVertex(port);
    view.getDiagram().updateViews();
    e.dropComplete(true);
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
