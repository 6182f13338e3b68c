/*
 * Stand-in for the IntelliJ IDE platform class of the same name: only what ActionsPopupRunnable and
 * the stand-in popup need, so that the IDE-plugin class compiles and runs outside the IDE.
 */
package com.intellij.openapi.actionSystem;

import java.awt.Component;

/**
 * What an action or a popup knows about where it was invoked. The IDE looks data up by key; this
 * stand-in holds just the component.
 */
public interface DataContext {
  /** The component the context belongs to, or null. */
  Component getContextComponent();
}
