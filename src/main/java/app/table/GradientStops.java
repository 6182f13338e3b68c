/*
 * The eleven stops of a gradient transition: stop i brightens the image by i * 5 % and then blurs
 * it with a 3x3 kernel that moves i tenths of the way from sharp to an even blur.
 */
package app.table;

import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.awt.image.RescaleOp;

final class GradientStops {
  static final Object[][] stops = new Object[11][2];

  static {
    for (int i = 0; i < stops.length; i++) {
      float f = i / 10f;
      stops[i][0] = new RescaleOp(new float[] {1 + f / 2, 1 + f / 2, 1 + f / 2, 1}, new float[4], null);
      float[] kernel = new float[9];
      java.util.Arrays.fill(kernel, f / 9);
      kernel[4] = 1 - f * 8 / 9;
      stops[i][1] = new ConvolveOp(new Kernel(3, 3, kernel), ConvolveOp.EDGE_NO_OP, null);
    }
  }

  private GradientStops() {
  }
}
