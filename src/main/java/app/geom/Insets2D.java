/*
 * Double-precision insets, given in the order of java.awt.Insets: top, left, bottom, right.
 */
package app.geom;

import java.awt.Insets;

public class Insets2D {
    public double top;

    public double left;

    public double bottom;

    public double right;

    public Insets2D(double top, double left, double bottom, double right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    public Insets2D(Insets insets) {
        this(insets.top, insets.left, insets.bottom, insets.right);
    }
}
