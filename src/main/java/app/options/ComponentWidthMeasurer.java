/*
 * Measures a component as its current laid-out width from getWidth, not its preferred width; the
 * private constructor lets only this class create instances.
 */
package app.options;

import java.awt.Component;

/**
 * Basic width measurer that simply returns the width of the supplied component.
 */
final class ComponentWidthMeasurer implements WidthMeasurer {
  private ComponentWidthMeasurer() {
  }

  /**
   * Simply returns the width of the supplied component.
   *
   * @param component the measured component
   * @return the width of the supplied component
   */
  public int measureWidth(Component component) {
    return component.getWidth();
  }
}
