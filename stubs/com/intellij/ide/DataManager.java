/*
 * Stand-in for the IntelliJ IDE platform class of the same name: only what ActionsPopupRunnable and
 * the stand-in popup need, so that the IDE-plugin class compiles and runs outside the IDE.
 */
package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;

import java.awt.Component;

/** Hands out the data context of a component. */
public class DataManager {
  private static final DataManager INSTANCE = new DataManager();

  public static DataManager getInstance() {
    return INSTANCE;
  }

  public DataContext getDataContext(Component component) {
    return () -> component;
  }
}
