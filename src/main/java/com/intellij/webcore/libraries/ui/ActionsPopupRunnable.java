/*
 * Shows the owner dialog's actions as a popup list with speed search when a toolbar action button
 * is pressed. The popup opens at the button's preferred point if it has one, and otherwise where
 * the button's data context suggests.
 */
package com.intellij.webcore.libraries.ui;

import com.intellij.ide.DataManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.ui.popup.JBPopupFactory;
import com.intellij.openapi.ui.popup.ListPopup;
import com.intellij.ui.AnActionButton;
import com.intellij.ui.AnActionButtonRunnable;
import com.intellij.ui.awt.RelativePoint;

import java.util.List;

class ActionsPopupRunnable implements AnActionButtonRunnable {
  final EditLibraryDialog owner;

  ActionsPopupRunnable(EditLibraryDialog owner) {
    this.owner = owner;
  }

  @Override
  public void run(AnActionButton button) {
    List<AnAction> actions = owner.getActions();
    // An empty action list opens no popup, so the button does nothing.
    if (actions.isEmpty()) {
      return;
    }
    DefaultActionGroup group = new DefaultActionGroup(actions.toArray(AnAction.EMPTY_ARRAY));
    // The title is null and the final true shows disabled actions as well.
    ListPopup popup = JBPopupFactory.getInstance()
      .createActionGroupPopup(null, group, DataManager.getInstance().getDataContext(button.getContextComponent()),
                              JBPopupFactory.ActionSelectionAid.SPEEDSEARCH, true);
    RelativePoint point = button.getPreferredPopupPoint();
    // With no preferred point, placement falls back to the button's data context.
    if (point != null) {
      popup.show(point);
    }
    else {
      popup.showInBestPositionFor(button.getDataContext());
    }
  }
}
