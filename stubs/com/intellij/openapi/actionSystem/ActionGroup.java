/*
 * Stand-in for the IntelliJ IDE platform class of the same name: only what ActionsPopupRunnable and
 * the stand-in popup need, so that the IDE-plugin class compiles and runs outside the IDE.
 */
package com.intellij.openapi.actionSystem;

/** A group of actions, shown as one list by a popup. */
public abstract class ActionGroup extends AnAction {
  protected ActionGroup(String text) {
    super(text);
  }

  public abstract AnAction[] getChildren();

  /** Performing a group does nothing by itself; its children are what a popup offers. */
  @Override
  public void actionPerformed(DataContext context) {
  }
}
