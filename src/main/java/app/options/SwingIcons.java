/*
 * Icons of the option table's first column (an empty placeholder for item rows, a triangle for
 * section rows) and colour lookup in the UIManager with a fallback.
 */
package app.options;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.UIManager;

final class SwingIcons {
  private SwingIcons() {
  }

  static Icon getPlaceholder() {
    return new Triangle(false);
  }

  static Icon getIndicator() {
    return new Triangle(true);
  }

  static Color getColor(String key, Color fallback) {
    Color color = UIManager.getColor(key);
    return color != null ? color : fallback;
  }

  private static final class Triangle implements Icon {
    private final boolean drawn;

    Triangle(boolean drawn) {
      this.drawn = drawn;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
      if(drawn) {
        g.setColor(c.getForeground());
        g.fillPolygon(new int[] {x + 3, x + 9, x + 3}, new int[] {y + 2, y + 6, y + 10}, 3);
      }
    }

    public int getIconWidth() {
      return 12;
    }

    public int getIconHeight() {
      return 12;
    }
  }
}
