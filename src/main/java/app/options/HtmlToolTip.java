/*
 * Tool tip shared by the safe labels of app.options and app.table. isSafeHtml tells whether a text
 * is HTML, whose rendering may throw a ClassCastException that a label can ignore; the tool tip
 * itself ignores that failure while painting such a text.
 */
package app.options;

import java.awt.Graphics;

import javax.swing.JToolTip;
import javax.swing.plaf.basic.BasicHTML;

public class HtmlToolTip extends JToolTip {
  public static boolean isSafeHtml(String text) {
    return text != null && BasicHTML.isHTMLString(text);
  }

  protected void paintComponent(Graphics g) {
    try {
      super.paintComponent(g);
    } catch(ClassCastException e) {
      if(!isSafeHtml(getTipText())) throw e;
    }
  }
}
