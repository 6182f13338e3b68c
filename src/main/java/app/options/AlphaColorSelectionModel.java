/*
 * Color selection model that keeps the current alpha when a new color is picked: setSelectedColor
 * copies only red, green and blue, setAlpha changes only alpha, and setColorRaw stores a color
 * with its own alpha.
 */
package app.options;

import java.awt.Color;

import javax.swing.colorchooser.DefaultColorSelectionModel;

class AlphaColorSelectionModel extends DefaultColorSelectionModel
{

  public AlphaColorSelectionModel()
  {
    super();
  }

  public AlphaColorSelectionModel(Color color)
  {
    super(color);
  }

  /**
   * Sets the selected color, preserving the current alpha level.
   * 
   * @param c the new color.
   * @see javax.swing.colorchooser.DefaultColorSelectionModel#setSelectedColor(java.awt.Color)
   */
  public void setSelectedColor(Color c)
  {
    // With current alpha 128, choosing opaque red stores red with alpha 128.
    int alpha = getSelectedColor().getAlpha();
    super.setSelectedColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), alpha));
  }
  
  void setAlpha(int alpha)
  {
    Color c = getSelectedColor();
    super.setSelectedColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), alpha));
  }
  
  void setColorRaw(Color c)
  {
    super.setSelectedColor(c);
  }
}
