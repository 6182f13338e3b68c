/*
 * The stroke an edge view draws its line with.
 */
package app.table;

import java.awt.BasicStroke;
import java.awt.Stroke;

/**
 * Four named strokes for edge lines; the private constructor means only these constants exist, so
 * they compare by identity, and toString gives the name.
 */
public final class LineType {
  public static final LineType LINE_1 = new LineType("LINE_1", new BasicStroke(1));
  public static final LineType LINE_2 = new LineType("LINE_2", new BasicStroke(2));
  /**
   * One unit wide, repeating 6 units drawn then 4 skipped; DOTTED below repeats 1 drawn, 3
   * skipped.
   */
  public static final LineType DASHED = new LineType("DASHED",
      new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] {6, 4}, 0));
  public static final LineType DOTTED = new LineType("DOTTED",
      new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] {1, 3}, 0));

  private final String name;
  private final Stroke stroke;

  private LineType(String name, Stroke stroke) {
    this.name = name;
    this.stroke = stroke;
  }

  public Stroke getStroke() {
    return stroke;
  }

  public String toString() {
    return name;
  }
}
