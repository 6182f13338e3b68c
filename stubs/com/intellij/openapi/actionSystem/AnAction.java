/*
 * Stand-in for the IntelliJ IDE platform class of the same name: only what ActionsPopupRunnable and
 * the stand-in popup need, so that the IDE-plugin class compiles and runs outside the IDE.
 */
package com.intellij.openapi.actionSystem;

/** An action with a display text; performing it is up to the subclass. */
public abstract class AnAction {
  public static final AnAction[] EMPTY_ARRAY = new AnAction[0];

  private final String text;

  protected AnAction(String text) {
    this.text = text;
  }

  /** The text a menu or popup shows for this action. */
  public String getTemplateText() {
    return text;
  }

  /**
   * Runs the action; the context is the one of the popup or button that offered it (the IDE passes
   * an event that carries it; this stand-in passes the context itself).
   */
  public abstract void actionPerformed(DataContext context);

  @Override
  public String toString() {
    return text;
  }
}
