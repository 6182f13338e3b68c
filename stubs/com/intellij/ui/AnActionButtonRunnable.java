/*
 * Stand-in for the IntelliJ IDE platform class of the same name: only what ActionsPopupRunnable and
 * the stand-in popup need, so that the IDE-plugin class compiles and runs outside the IDE.
 */
package com.intellij.ui;

/** What a toolbar action button does when it is pressed. */
public interface AnActionButtonRunnable {
  void run(AnActionButton button);
}
