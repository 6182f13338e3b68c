/*
 * Drives the table package's editing and input code with synthetic AWT events and painted images.
 * It covers cut to a clipboard, command actions, snapping a drag to a grid, to another node and to
 * obstacles, modes active while a key is held, one-shot hotkeys, clicks forwarded to an embedded
 * component, drop-target feedback, overview keys, page setup, animated browsing, and child modes
 * that hand control back to their parent. JUnit creates a new instance for each test method, so
 * the diagram and view fields start fresh every time. The helpers build nodes and events against
 * that view.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Direction;
import app.reflect.Vertex;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class InteractionTest {
  private final Diagram diagram = new Diagram();
  private final GraphModel view = new GraphModel(diagram);

  /**
   * Adds a node to the shared diagram at (x, y), size by size; the drag tests read its coordinates
   * back through getX and getY.
   */
  private Vertex node(double x, double y, double size) {
    Vertex v = diagram.newVertex();
    diagram.portOf(v).setCoords(x, y);
    diagram.portOf(v).setSize(size, size);
    return v;
  }

  /**
   * A single-click button-1 event on the view; when gives the events of one gesture rising
   * timestamps, and modifiers carries masks such as SHIFT_DOWN_MASK.
   */
  private MouseEvent mouse(int id, int x, int y, int modifiers, long when) {
    return new MouseEvent(view, id, when, modifiers, x, y, 1, false, MouseEvent.BUTTON1);
  }

  /**
   * Sends a press and one drag without a release, so the gesture stays open; tests that need it
   * closed send mouseReleased themselves.
   */
  private void drag(InputMode mode, int x0, int y0, int x1, int y1) {
    mode.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, x0, y0, 0, 1));
    mode.mouseDragged(mouse(MouseEvent.MOUSE_DRAGGED, x1, y1, 0, 2));
  }

  @Test
  void cutCopiesTheSelectedNodesThenRemovesThemAndIsEnabledOnlyWithASelection() {
    Vertex a = node(0, 0, 30), b = node(50, 0, 30), c = node(100, 0, 30);
    // Two edges chain a, b and c, so only a-b lies wholly inside the selection made below.
    diagram.createEdge(a, b);
    diagram.createEdge(b, c);
    EditView edit = new EditView(diagram);
    Action cut = edit.getCutAction();
    assertFalse(cut.isEnabled());
    diagram.setSelected(a, true);
    diagram.setSelected(b, true);
    assertTrue(cut.isEnabled());
    cut.actionPerformed(null);
    assertEquals(2, edit.getClipboard().nodeCount());
    // Only the edge between the two cut nodes is copied; b-c is not counted because c stays in the
    // diagram.
    assertEquals(1, edit.getClipboard().edgeCount());
    assertEquals(1, diagram.nodeCount());
    assertTrue(diagram.contains(c));
    // Removing the selected nodes leaves nothing selected, so the action turns itself off again.
    assertFalse(cut.isEnabled());
  }

  @Test
  void commandActionsPerformCommandsOneAndThreeInTheEventsContext() {
    List<String> done = new ArrayList<>();
    // perform gets the command as a byte, and getContext turns the event into the context, here
    // its action command, so each entry reads command:context.
    ActionTarget target = new ActionTarget() {
      public void perform(byte command, Object context) {
        done.add(command + ":" + context);
      }

      public Object getContext(ActionEvent e) {
        return e.getActionCommand();
      }
    };
    target.getCommandOneAction("One").actionPerformed(new ActionEvent(this, 0, "x"));
    target.getCommandThreeAction("Three").actionPerformed(new ActionEvent(this, 0, "y"));
    assertEquals(Arrays.asList("1:x", "3:y"), done);
  }

  @Test
  void draggedNodeSnapsToTheGridOrWithShiftToAnotherNode() {
    Vertex v = node(10, 10, 30);
    InputMode mode = new InputMode();
    mode.activate(view);
    SnapGrid grid = new SnapGrid(10);
    grid.attach(mode);
    // The drag moves the node by (23, 36), from (10, 10) to (33, 46), and a grid of 10 rounds that
    // to (30, 50).
    drag(mode, 15, 15, 38, 51);
    assertEquals(new Point2D.Double(30, 50), new Point2D.Double(diagram.portOf(v).getX(), diagram.portOf(v).getY()));
    grid.setSnapping(false);
    // The delta from (35, 55) to (38, 51) is (3, -4); with snapping off it is applied to (30, 50)
    // as is, giving (33, 46).
    drag(mode, 35, 55, 38, 51);
    assertEquals(new Point2D.Double(33, 46), new Point2D.Double(diagram.portOf(v).getX(), diagram.portOf(v).getY()));
    node(200, 100, 30);
    BendEditor editor = new BendEditor(10);
    editor.activate(view);
    editor.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, 40, 50, 0, 3));
    // The press at (40, 50) hits the node at (33, 46). The Shift drag by (163, 1) would put it at
    // (196, 47). Instead y stays at 46 on the locked axis, and x snaps 4 further to the other
    // node's 200.
    editor.mouseDragged(mouse(MouseEvent.MOUSE_DRAGGED, 203, 51, InputEvent.SHIFT_DOWN_MASK, 4));
    assertEquals(new Point2D.Double(200, 46), new Point2D.Double(diagram.portOf(v).getX(), diagram.portOf(v).getY()),
        "with Shift: on its axis, x snapped to the other node's");
    assertEquals(1, view.getHighlighters().size(), "Shift's axis lock shows its feedback");
  }

  /**
   * An obstacle with fixed answers: both distances are the given value for any zoom or delta, and
   * the offset is returned unchanged. The tests give the axis an obstacle does not snap a
   * Double.MAX_VALUE offset.
   */
  private static Obstacle obstacle(double distance, Direction offset, boolean x, boolean y) {
    return new Obstacle() {
      public double getSnapDistance(double zoom, double dx, double dy) {
        return distance;
      }

      public Direction getSnapOffset(double zoom, double dx, double dy) {
        return offset;
      }

      public double getDistance(double zoom, double dx, double dy) {
        return distance;
      }

      public boolean snapsX() {
        return x;
      }

      public boolean snapsY() {
        return y;
      }
    };
  }

  @Test
  void secondNearestObstacleSnapsTheAxisTheNearestDoesNot() {
    Vertex v = node(0, 0, 30);
    InputMode mode = new InputMode();
    mode.activate(view);
    mode.setObstacles(Arrays.asList(obstacle(1, new Direction(-3, Double.MAX_VALUE), true, false),
        obstacle(2, new Direction(Double.MAX_VALUE, 2), false, true)));
    // Unsnapped, the node reaches (20, 20). The nearest obstacle, at distance 1, snaps x by -3 to
    // 17. It leaves y free, so the next one, at distance 2, snaps y by 2 to 22.
    drag(mode, 5, 5, 25, 25);
    assertEquals(new Point2D.Double(17, 22), new Point2D.Double(diagram.portOf(v).getX(), diagram.portOf(v).getY()));
    mode.mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, 25, 25, 0, 3));
    // a second obstacle on the nearest one's axis leaves that axis alone
    mode.setObstacles(Arrays.asList(obstacle(1, new Direction(-3, Double.MAX_VALUE), true, false),
        obstacle(2, new Direction(5, Double.MAX_VALUE), true, false)));
    Vertex w = node(100, 100, 30);
    drag(mode, 105, 105, 125, 125);
    // The move reaches (120, 120). x takes the nearest offset, 120 - 3 = 117, not the second
    // obstacle's +5, and y, which neither obstacle snaps, stays at 120.
    assertEquals(new Point2D.Double(117, 120), new Point2D.Double(diagram.portOf(w).getX(), diagram.portOf(w).getY()));
  }

  @Test
  void modifierChangeReplaysTheDragHotkeyFiresOnceAndHitsAreForwarded() {
    List<MouseEvent> drags = new ArrayList<>();
    // With tracksModifiers true the mode reacts to modifier keys; the override records every drag
    // that reaches mouseDragged, replayed ones included.
    InputMode mode = new InputMode() {
      protected boolean tracksModifiers() {
        return true;
      }

      public void mouseDragged(MouseEvent e) {
        super.mouseDragged(e);
        drags.add(e);
      }
    };
    // Installs the mode together with one key listener on the view; releasing space must remove
    // both, which the assertions after it check.
    mode.activateWhileHeld(view, KeyEvent.VK_SPACE);
    mode.mouseMoved(mouse(MouseEvent.MOUSE_MOVED, 5, 5, 0, 1));
    mode.mouseDragged(mouse(MouseEvent.MOUSE_DRAGGED, 7, 8, 0, 2));
    // Pressing Shift mid-drag replays the last drag at its point (7, 8) with Shift now down, which
    // gives the second recorded drag.
    view.getKeyListeners()[0].keyPressed(new KeyEvent(view, KeyEvent.KEY_PRESSED, 3, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED));
    assertEquals(2, drags.size());
    assertTrue(drags.get(1).isShiftDown());
    assertEquals(7, drags.get(1).getX());
    view.getKeyListeners()[0].keyReleased(new KeyEvent(view, KeyEvent.KEY_RELEASED, 4, 0, KeyEvent.VK_SPACE, ' '));
    assertEquals(0, view.getKeyListeners().length);
    assertFalse(Arrays.asList(view.getMouseListeners()).contains(mode));

    int[] fired = {0};
    HotkeyOwner hotkey = new HotkeyOwner(view, KeyEvent.VK_F2, new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        fired[0]++;
      }
    });
    // arm adds a key listener that runs the action when F2 is released and then removes itself, so
    // the action fires exactly once.
    hotkey.arm();
    view.getKeyListeners()[0].keyReleased(new KeyEvent(view, KeyEvent.KEY_RELEASED, 5, 0, KeyEvent.VK_F2, KeyEvent.CHAR_UNDEFINED));
    assertEquals(1, fired[0]);
    assertEquals(0, view.getKeyListeners().length);

    JButton embedded = new JButton();
    embedded.setSize(100, 50);
    List<Point2D> hits = new ArrayList<>();
    embedded.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        hits.add(e.getPoint());
      }
    });
    // The area spans (10, 10) to (60, 35) on the view, and the button is 100 by 50, twice its
    // size. The press at (20, 15) therefore arrives at ((20 - 10) * 2, (15 - 10) * 2) = (20, 10).
    // The press at (80, 80) lies outside the area and is not forwarded.
    new EmbeddedComponentArea(new Rectangle2D.Double(10, 10, 50, 25)).install(view, embedded);
    view.dispatchEvent(mouse(MouseEvent.MOUSE_PRESSED, 20, 15, 0, 6));
    view.dispatchEvent(mouse(MouseEvent.MOUSE_PRESSED, 80, 80, 0, 7));
    assertEquals(Arrays.asList(new java.awt.Point(20, 10)), hits);
  }

  @Test
  void draggedNodeOutlinesTheNodeItWouldDropInto() {
    node(0, 0, 100);
    node(200, 200, 30);
    view.setSize(300, 300);
    GroupingLayer mode = new GroupingLayer();
    mode.activate(view);
    // Drags the small node from (215, 215) to (50, 50), over the large node, which becomes the
    // target it would drop into.
    drag(mode, 215, 215, 50, 50);
    BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    view.paint(g);
    assertEquals(Color.GREEN.darker().getRGB(), image.getRGB(1, 50));
    mode.mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, 50, 50, 0, 3));
    view.paint(g);
    // Once released, the feedback is gone, and repainting the same image changes that pixel.
    assertNotEquals(Color.GREEN.darker().getRGB(), image.getRGB(1, 50));
  }

  @Test
  void overviewKeysZoomAndPanTheViewOnlyWhenAllowed() {
    view.setSize(400, 300);
    view.setZoom(2);
    view.setLocation(100.0, 100.0);
    Overview overview = new Overview(view);
    KeyEvent plus = new KeyEvent(overview, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ADD, '+');
    overview.getKeyListeners()[0].keyPressed(plus);
    assertEquals(2.0, view.getScale());
    // Keyboard navigation stays off until this client property is TRUE, which is why the first
    // plus press left the scale at 2.
    overview.putClientProperty("Overview.AllowKeyboardNavigation", Boolean.TRUE);
    overview.getKeyListeners()[0].keyPressed(plus);
    assertEquals(2.5, view.getScale());
    overview.getKeyListeners()[0].keyPressed(new KeyEvent(overview, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
    assertEquals(100, view.getCenter().getX(), 1e-9);
    assertEquals(40, view.getCenter().getY(), 1e-9);
  }

  @Test
  void pageFormatActionStoresTheFormatChosenInThePageDialog() {
    PageFormat landscape = new PageFormat();
    landscape.setOrientation(PageFormat.LANDSCAPE);
    // pageDialog returns the landscape format without showing anything, and every other method
    // does nothing or returns a fixed value.
    PrinterJob job = new PrinterJob() {
      public void setPrintable(Printable painter) {
      }

      public void setPrintable(Printable painter, PageFormat format) {
      }

      public void setPageable(Pageable document) {
      }

      public boolean printDialog() {
        return true;
      }

      public PageFormat pageDialog(PageFormat page) {
        return landscape;
      }

      public PageFormat defaultPage(PageFormat page) {
        return page;
      }

      public PageFormat validatePage(PageFormat page) {
        return page;
      }

      public void print() {
      }

      public void setCopies(int copies) {
      }

      public int getCopies() {
        return 1;
      }

      public String getUserName() {
        return "";
      }

      public void setJobName(String name) {
      }

      public String getJobName() {
        return "";
      }

      public void cancel() {
      }

      public boolean isCancelled() {
        return false;
      }
    };
    PrintController controller = new PrintController(view, job, false);
    // The controller starts out portrait, so the assertSame below shows the action stores the very
    // format object the dialog returned.
    assertEquals(PageFormat.PORTRAIT, controller.getPageFormat().getOrientation());
    controller.getPageFormatAction().actionPerformed(null);
    assertSame(landscape, controller.getPageFormat());
  }

  @Test
  void animationEndSelectsChildModeReactivatesParentAndChildrenAreTracked() throws Exception {
    Vertex a = node(0, 0, 30), b = node(50, 0, 30);
    diagram.setSelected(a, true);
    // browseTo selects b only when its animation ends, not during the call, so b is still
    // unselected right after it.
    new BrowserLayout(diagram, new Animator(view)).browseTo(b);
    assertFalse(diagram.isSelected(b));
    // Polls every 20 ms for up to 5 seconds for the selection to change on its own.
    long end = System.currentTimeMillis() + 5000;
    while (!diagram.isSelected(b) && System.currentTimeMillis() < end) {
      Thread.sleep(20);
    }
    assertTrue(diagram.isSelected(b));
    assertFalse(diagram.isSelected(a));

    InputMode parent = new InputMode();
    parent.activate(view);
    ChildMode child = new ChildMode(parent);
    // Starting the child takes the parent's mouse listener off the view.
    child.start(view);
    assertFalse(Arrays.asList(view.getMouseListeners()).contains(parent));
    child.finishMode();
    // The parent comes back after finishMode returns, so the test drains the event queue before
    // looking for it.
    SwingUtilities.invokeAndWait(() -> { });
    assertTrue(Arrays.asList(view.getMouseListeners()).contains(parent));
    parent.deactivate();
    child.start(view);
    // With reactivation blocked, finishing the child leaves the deactivated parent off the view.
    child.setReactivationBlocked(true);
    child.finishMode();
    SwingUtilities.invokeAndWait(() -> { });
    assertFalse(Arrays.asList(view.getMouseListeners()).contains(parent));

    JPanel panel = new JPanel();
    // The watcher's list follows the panel's adds and removes as they happen.
    ContainerWatcher watcher = new ContainerWatcher(panel);
    JButton button = new JButton();
    panel.add(button);
    assertEquals(Arrays.asList(button), watcher.getChildren());
    panel.remove(button);
    assertTrue(watcher.getChildren().isEmpty());
  }
}
