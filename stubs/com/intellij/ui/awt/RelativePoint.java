/*
 * Stand-in for the IntelliJ IDE platform class of the same name: only what ActionsPopupRunnable and
 * the stand-in popup need, so that the IDE-plugin class compiles and runs outside the IDE.
 */
package com.intellij.ui.awt;

import java.awt.Component;
import java.awt.Point;

/** A point in the coordinates of a component. */
public class RelativePoint {
  private final Component component;
  private final Point point;

  public RelativePoint(Component component, Point point) {
    this.component = component;
    this.point = new Point(point);
  }

  public Component getComponent() {
    return component;
  }

  public Point getPoint() {
    return new Point(point);
  }
}
