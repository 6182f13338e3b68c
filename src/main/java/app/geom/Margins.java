/*
 * Margins of a layout area, in the order top, left, bottom, right. The same as Insets2D.
 */
package app.geom;

public class Margins extends Insets2D {
    public Margins(double top, double left, double bottom, double right) {
        super(top, left, bottom, right);
    }
}
