package app.table;

/**
 * Source of the painter for a style.
 */
public interface StyleSource {

  /**
   * Returns the painter.
   */
  public StylePainter getPainter();
}
