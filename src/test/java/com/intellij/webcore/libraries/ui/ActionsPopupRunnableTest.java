/*
 * Drives ActionsPopupRunnable against a real EditLibraryDialog shown on screen, using
 * java.awt.Robot. The popup it opens must list each added action by name, and sit at the add
 * button's preferred popup point or else at the centre of the context component's visible area.
 * The action chosen by click, or by typed prefix and Enter, must run, and nothing may show when
 * there are no actions. All Swing access goes through onEdt, while Robot input and waitForIdle run
 * on the test thread between those calls.
 */
package com.intellij.webcore.libraries.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.ui.AnActionButton;
import com.intellij.ui.awt.RelativePoint;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Needs a display: run under xvfb-run. */
class ActionsPopupRunnableTest {
  /**
   * Names of the actions run so far, in order; the actions add to it on the event thread, and the
   * test reads copies through onEdt.
   */
  private final List<String> performed = new ArrayList<>();
  /**
   * Set by openDialog; close checks it for null in case a test failed before the dialog existed.
   */
  private EditLibraryDialog library;
  private Robot robot;

  @AfterEach
  void close() throws Exception {
    // Clears any open menu path so that no popup outlives the test, then disposes the dialog, all
    // on the event thread.
    onEdt(() -> {
      MenuSelectionManager.defaultManager().clearSelectedPath();
      if (library != null) {
        library.getDialog().dispose();
      }
      return null;
    });
  }

  /**
   * Builds the dialog with one action per name, each recording its name in performed when run. It
   * then shows the dialog at (100, 100) and waits for the event queue to go idle, so later lookups
   * find it showing.
   */
  private void openDialog(String... actionNames) throws Exception {
    robot = new Robot();
    onEdt(() -> {
      library = new EditLibraryDialog("Library");
      for (String name : actionNames) {
        library.addAction(new AnAction(name) {
          @Override
          public void actionPerformed(DataContext context) {
            performed.add(name);
          }
        });
      }
      library.getDialog().setLocation(100, 100);
      library.getDialog().setVisible(true);
      return null;
    });
    robot.waitForIdle();
  }

  @Test
  void popupListsBothActionsAtPreferredPointAndRunsTheChosenOne() throws Exception {
    openDialog("Attach Files", "Attach Directory");
    // Read before the popup opens, for comparison with where the popup lands.
    RelativePoint preferred = onEdt(() -> library.getAddButton().getPreferredPopupPoint());
    assertNotNull(preferred, "the showing toolbar button gives a preferred point");
    onEdt(() -> {
      new ActionsPopupRunnable(library).run(library.getAddButton());
      return null;
    });
    robot.waitForIdle();

    JPopupMenu popup = onEdt(ActionsPopupRunnableTest::shownPopup);
    assertNotNull(popup, "a popup is shown");
    assertEquals(List.of("Attach Files", "Attach Directory"), onEdt(() -> entries(popup)));
    // Both sides are in screen coordinates, so the popup's top-left must sit exactly on the
    // preferred point.
    assertEquals(onEdt(() -> screenPoint(preferred.getComponent(), preferred.getPoint())),
                 onEdt(popup::getLocationOnScreen));

    // Moves the second cell's bounds into screen coordinates so Robot can click its centre.
    Rectangle second = onEdt(() -> {
      JList<?> list = find(popup, JList.class);
      Rectangle cell = list.getCellBounds(1, 1);
      cell.setLocation(screenPoint(list, cell.getLocation()));
      return cell;
    });
    robot.mouseMove((int) second.getCenterX(), (int) second.getCenterY());
    robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    robot.waitForIdle();
    // Only the clicked entry runs, once.
    assertEquals(List.of("Attach Directory"), onEdt(() -> new ArrayList<>(performed)));
    assertNull(onEdt(ActionsPopupRunnableTest::shownPopup), "choosing closes the popup");
  }

  @Test
  void withoutPreferredPointPopupOpensAtDataContextComponent() throws Exception {
    openDialog("Attach Files", "Attach Directory");
    AnActionButton unplaced = onEdt(() -> {
      // A button with no toolbar button of its own has no preferred point.
      AnActionButton button = new AnActionButton("Add", new ActionsPopupRunnable(library));
      // Borrowing the add button's context component gives the popup a component to open over.
      button.setContextComponent(library.getAddButton().getContextComponent());
      return button;
    });
    assertNull(onEdt(unplaced::getPreferredPopupPoint));
    onEdt(() -> {
      new ActionsPopupRunnable(library).run(unplaced);
      return null;
    });
    robot.waitForIdle();

    JPopupMenu popup = onEdt(ActionsPopupRunnableTest::shownPopup);
    assertNotNull(popup, "a popup is shown");
    assertEquals(List.of("Attach Files", "Attach Directory"), onEdt(() -> entries(popup)));
    // For a visible rectangle at (0, 0) sized 200 by 100 this would be (100, 50), converted to
    // screen coordinates.
    Point expected = onEdt(() -> {
      Component context = unplaced.getContextComponent();
      Rectangle visible = ((javax.swing.JComponent) context).getVisibleRect();
      return screenPoint(context, new Point(visible.x + visible.width / 2, visible.y + visible.height / 2));
    });
    assertEquals(expected, onEdt(popup::getLocationOnScreen));
  }

  @Test
  void pressingTheDialogsToolbarButtonOpensThePopup() throws Exception {
    openDialog("Attach Files", "Attach Directory");
    onEdt(() -> {
      // find returns the first showing AbstractButton in a depth-first walk of the dialog, used
      // here as its toolbar button.
      find(library.getDialog(), AbstractButton.class).doClick();
      return null;
    });
    robot.waitForIdle();
    JPopupMenu popup = onEdt(ActionsPopupRunnableTest::shownPopup);
    assertNotNull(popup, "a popup is shown");
    assertEquals(List.of("Attach Files", "Attach Directory"), onEdt(() -> entries(popup)));
  }

  @Test
  void typingAPrefixAndEnterRunsThatAction() throws Exception {
    openDialog("Attach Files", "Attach Directory", "Jars");
    onEdt(() -> {
      new ActionsPopupRunnable(library).run(library.getAddButton());
      return null;
    });
    robot.waitForIdle();
    // Polls up to 50 times, 20 ms apart, until a JList holds keyboard focus, so the typed keys
    // reach the popup's list.
    for (int i = 0; i < 50 && !onEdt(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager()
        .getFocusOwner() instanceof JList); i++) {
      Thread.sleep(20);
    }
    // J matches only Jars among the three names, and Enter then runs it.
    robot.keyPress(KeyEvent.VK_J);
    robot.keyRelease(KeyEvent.VK_J);
    robot.waitForIdle();
    robot.keyPress(KeyEvent.VK_ENTER);
    robot.keyRelease(KeyEvent.VK_ENTER);
    robot.waitForIdle();
    assertEquals(List.of("Jars"), onEdt(() -> new ArrayList<>(performed)));
  }

  @Test
  void noActionsShowNothing() throws Exception {
    openDialog();
    onEdt(() -> {
      new ActionsPopupRunnable(library).run(library.getAddButton());
      return null;
    });
    robot.waitForIdle();
    assertNull(onEdt(ActionsPopupRunnableTest::shownPopup));
    // The empty menu selection path confirms that no popup was opened at all.
    assertEquals(0, onEdt(() -> MenuSelectionManager.defaultManager().getSelectedPath().length));
  }

  /**
   * Copies the point first, because convertPointToScreen changes its argument in place.
   */
  private static Point screenPoint(Component component, Point point) {
    Point p = new Point(point);
    SwingUtilities.convertPointToScreen(p, component);
    return p;
  }

  /**
   * Reads the popup list's model in order, turning each element into a string, which gives the
   * names as listed.
   */
  private static List<String> entries(JPopupMenu popup) {
    JList<?> list = find(popup, JList.class);
    List<String> names = new ArrayList<>();
    for (int i = 0; i < list.getModel().getSize(); i++) {
      names.add(String.valueOf(list.getModel().getElementAt(i)));
    }
    return names;
  }

  /** The popup menu showing in any window, or null. */
  private static JPopupMenu shownPopup() {
    // Searches every window, since the popup may sit in a window of its own rather than inside the
    // dialog.
    for (Window window : Window.getWindows()) {
      JPopupMenu popup = find(window, JPopupMenu.class);
      if (popup != null) {
        return popup;
      }
    }
    return null;
  }

  /**
   * Depth-first, and the first match wins; a component counts only if it is showing, but every
   * container is still searched.
   */
  private static <T extends Component> T find(Component root, Class<T> type) {
    if (type.isInstance(root) && root.isShowing()) {
      return type.cast(root);
    }
    if (root instanceof Container) {
      for (Component child : ((Container) root).getComponents()) {
        T found = find(child, type);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /**
   * invokeAndWait blocks until the task has run on the event thread. An exception from the task is
   * caught there and rethrown here, so it fails the test on the test thread.
   */
  private static <T> T onEdt(Callable<T> task) throws Exception {
    AtomicReference<T> result = new AtomicReference<>();
    AtomicReference<Exception> failure = new AtomicReference<>();
    SwingUtilities.invokeAndWait(() -> {
      try {
        result.set(task.call());
      } catch (Exception e) {
        failure.set(e);
      }
    });
    if (failure.get() != null) {
      throw failure.get();
    }
    return result.get();
  }
}
