package app.options;

import java.awt.Component;

/**
 * A measurer that returns the width of a component.
 *
 */
interface WidthMeasurer {
  /**
   * Measures and returns the with of a supplied component.
   *
   * @param component the measured component
   * @return the width of the supplied component
   */
  int measureWidth(Component component);
}
