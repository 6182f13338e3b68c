/*
 * Stand-in for the IntelliJ IDE platform class of the same name: only what ActionsPopupRunnable and
 * the stand-in popup need, so that the IDE-plugin class compiles and runs outside the IDE.
 */
package com.intellij.openapi.actionSystem;

/** A group holding the actions it was given, in that order. */
public class DefaultActionGroup extends ActionGroup {
  private final AnAction[] children;

  public DefaultActionGroup(AnAction... actions) {
    super(null);
    this.children = actions.clone();
  }

  @Override
  public AnAction[] getChildren() {
    return children.clone();
  }
}
