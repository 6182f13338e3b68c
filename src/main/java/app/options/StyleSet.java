/*
 * The colours of an option table panel; a null colour means the default one.
 */
package app.options;

import java.awt.Color;

public class StyleSet {
  public Color infoBackground;
  public Color infoForeground;
  public Color infoSelectionBackground;
  public Color infoSelectionForeground;
  public Color tableBackground;
  public Color tableForeground;
  public Color tableSelectionBackground;
  public Color tableSelectionForeground;
  public Color gridColor;
  public Color viewportBackground;
}
