/*
 * Stand-in for the IntelliJ IDE platform class of the same name: only what ActionsPopupRunnable and
 * the stand-in popup need, so that the IDE-plugin class compiles and runs outside the IDE.
 */
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.ui.awt.RelativePoint;

/** A popup list that can be opened at a point or where a data context suggests. */
public interface ListPopup {
  void show(RelativePoint point);

  void showInBestPositionFor(DataContext context);
}
