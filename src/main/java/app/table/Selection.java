/*
 * Shows the places a label may take: selecting a node label (or edge label) outlines each box its
 * model allows, the box it takes now with a thick line, through a SelectionHighlighter on the view.
 * While active, the highlighter outlines the label itself instead.
 */
package app.table;

import app.geom.Bounds;
import app.geom.Rect;
import app.geom.Size;
import app.reflect.ElementIterator;
import layout.DiscreteLabelModel;
import layout.Element;
import layout.Evaluation;

import java.awt.Color;
import java.util.ArrayList;

public class Selection {
  private static final Color HIGHLIGHT = new Color(255, 102, 0);
  private final GraphModel view;
  Object currentItem;
  private Items items;
  private SelectionHighlighter highlighter;

  public Selection(GraphModel view) {
    this.view = view;
  }

  /** Outlines the places of the label, which must sit on a node or edge of the view. */
  public void select(BaseLabel label) {
    clear();
    currentItem = label;
    items = new Items();
    label.getBox();
    Box now = new Box(label.getScreenBounds());
    if (label instanceof Label && ((Label) label).getModel() instanceof DiscreteLabelModel) {
      Label l = (Label) label;
      DiscreteLabelModel model = (DiscreteLabelModel) l.getModel();
      Size size = new Size(l.getContentWidth(), l.getContentHeight());
      for (int code = 1; code <= 65536; code <<= 1) {
        if (model.isValueValid(code)) {
          Box place = new Box(model.getLabelBounds(size, l.getOwner(), code));
          items.add(code == (Integer) l.getValue() ? now : place);
        }
      }
    } else {
      items.add(now);
    }
    highlighter = new SelectionHighlighter(this);
    highlighter.setLastItem(now);
    view.add(highlighter);
  }

  /** Outlines the selected label itself rather than its places. */
  public void setActive(boolean active) {
    highlighter.setActive(active);
    view.repaint();
  }

  public void clear() {
    if (highlighter != null) {
      view.remove(highlighter);
      highlighter = null;
    }
    currentItem = null;
    items = null;
  }

  static Label getLabel(Selection s) {
    return (Label) s.currentItem;
  }

  static EdgeItem getEdgeItem(Selection s) {
    return (EdgeItem) s.currentItem;
  }

  static Color getHighlightColor() {
    return HIGHLIGHT;
  }

  static Items getSelectedItems(Selection s) {
    return s.items;
  }

  /** The outline of an edge label: its box with a margin of 2. */
  static EdgeItemGeometry getEdgeItemGeometry(Selection s) {
    return (box, view, x, y, userData) -> grown(box);
  }

  /** The outline of a node label: its box with a margin of 2. */
  static LabelGeometry getLabelGeometry(Selection s) {
    return (box, owner, userData) -> grown(box);
  }

  private static Bounds grown(Rect box) {
    return new Bounds(new Rect(box.x - 2, box.y - 2, box.width + 4, box.height + 4));
  }

  interface EdgeItemGeometry {
    Bounds calcItemBounds(Rect box, NodeView view, double x, double y, Object userData);
  }

  interface LabelGeometry {
    Bounds calcLabelBounds(Rect box, Port owner, Object userData);
  }

  /** A place of a label. */
  static final class Box extends Evaluation {
    Box(Bounds bounds) {
      super(bounds, null, null, false);
    }
  }

  static final class Items extends ArrayList<Element> {
    ElementIterator cursor() {
      Object[] all = toArray();
      return new ElementIterator() {
        int i;

        public boolean valid() {
          return i < all.length;
        }

        public Object current() {
          return all[i];
        }

        public void next() {
          i++;
        }
      };
    }
  }
}
