/*
 * Writes the view as GIF through ImageIO's GIF writer; pixels the view leaves unpainted stay
 * transparent.
 */
package app.io;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import javax.imageio.ImageIO;

public class GifOutputHandler extends ImageOutputHandler {
  protected boolean hasAlpha() {
    return true;
  }

  protected void writeImage(BufferedImage image, OutputStream out) throws IOException {
    ImageIO.write(image, "gif", out);
  }
}
