/*
 * Stand-in for the IntelliJ IDE platform class of the same name: only what ActionsPopupRunnable and
 * the stand-in popup need, so that the IDE-plugin class compiles and runs outside the IDE.
 */
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.ui.awt.RelativePoint;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * Builds popups. The action group popup is a Swing popup menu holding a list of the actions' texts:
 * clicking an entry, or pressing Enter on the selected one, closes the popup and performs that
 * action with the popup's data context; Escape closes it. Typing the first letters of an entry
 * selects it (the list's own prefix search), which is the speed-search aid here.
 */
public class JBPopupFactory {
  /** How the user finds an entry in an action list popup. */
  public enum ActionSelectionAid {
    SPEEDSEARCH
  }

  private static final JBPopupFactory INSTANCE = new JBPopupFactory();

  public static JBPopupFactory getInstance() {
    return INSTANCE;
  }

  /**
   * A popup listing the group's actions. The stand-in actions have no enabled state, so all of
   * them are listed whatever showDisabledActions says.
   */
  public ListPopup createActionGroupPopup(String title, ActionGroup group, DataContext context,
                                          ActionSelectionAid aid, boolean showDisabledActions) {
    return new ActionListPopup(title, group.getChildren(), context);
  }

  private static final class ActionListPopup implements ListPopup {
    private final JPopupMenu menu = new JPopupMenu();
    private final AnAction[] actions;
    private final JList<String> list;
    private final DataContext context;

    ActionListPopup(String title, AnAction[] actions, DataContext context) {
      this.actions = actions;
      this.context = context;
      String[] names = new String[actions.length];
      for (int i = 0; i < actions.length; i++) {
        names[i] = actions[i].getTemplateText();
      }
      list = new JList<>(names);
      list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      list.setSelectedIndex(0);
      list.addMouseListener(new MouseAdapter() {
        @Override
        public void mouseReleased(MouseEvent e) {
          int index = list.locationToIndex(e.getPoint());
          if (index >= 0 && list.getCellBounds(index, index).contains(e.getPoint())) {
            choose(index);
          }
        }
      });
      list.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "choose");
      list.getActionMap().put("choose", new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
          choose(list.getSelectedIndex());
        }
      });
      list.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close");
      list.getActionMap().put("close", new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
          menu.setVisible(false);
        }
      });
      menu.setLayout(new BorderLayout());
      if (title != null) {
        JLabel label = new JLabel(title);
        label.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        menu.add(label, BorderLayout.NORTH);
      }
      menu.add(list, BorderLayout.CENTER);
    }

    private void choose(int index) {
      if (index < 0) {
        return;
      }
      menu.setVisible(false);
      actions[index].actionPerformed(context);
    }

    @Override
    public void show(RelativePoint point) {
      open(point.getComponent(), point.getPoint().x, point.getPoint().y);
    }

    /**
     * Opens at the centre of the visible part of the context's component; without one, at the
     * centre of the active window; with neither, not at all.
     */
    @Override
    public void showInBestPositionFor(DataContext dataContext) {
      Component component = dataContext.getContextComponent();
      if (component == null) {
        component = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
      }
      if (component == null) {
        return;
      }
      Rectangle visible = component instanceof JComponent
          ? ((JComponent) component).getVisibleRect()
          : new Rectangle(component.getSize());
      open(component, visible.x + visible.width / 2, visible.y + visible.height / 2);
    }

    private void open(Component invoker, int x, int y) {
      menu.show(invoker, x, y);
      SwingUtilities.invokeLater(list::requestFocusInWindow);
    }
  }
}
