/*
 * JLabel that swallows a ClassCastException thrown while setting its text or painting if
 * HtmlToolTip.isSafeHtml accepts the label's current text, and rethrows it otherwise; its tooltips
 * are HtmlToolTip instances bound to the label.
 */
package app.options;

import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JToolTip;

class SafeLabel extends JLabel
{
  public void setText(String text)
  {
    try
    {
      super.setText(text);
    }
    catch (ClassCastException cce)
    {
      if (!isSafeText(getText()))
        throw cce;
    }
  }

  protected void paintComponent(Graphics g)
  {
    try
    {
      super.paintComponent(g);
    }
    catch (ClassCastException cce)
    {
      if (!isSafeText(getText()))
        throw cce;
    }
  }

  public JToolTip createToolTip()
  {
    JToolTip tip = new HtmlToolTip();
    tip.setComponent(this);
    return tip;
  }

  private static boolean isSafeText(String text)
  {
    return HtmlToolTip.isSafeHtml(text);
  }
}
