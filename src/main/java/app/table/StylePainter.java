/*
 * The painter a style source hands out.
 */
package app.table;

public interface StylePainter {
}
