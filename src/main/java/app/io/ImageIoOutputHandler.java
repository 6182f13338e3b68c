/*
 * Writes the view with a given ImageIO writer; with an alpha channel only when transparency is
 * asked for, since the JDK's BMP and JPEG writers take RGB images only.
 */
package app.io;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class ImageIoOutputHandler extends ImageOutputHandler {
  private final ImageWriter writer;
  private boolean transparent;

  public ImageIoOutputHandler(ImageWriter writer) {
    this.writer = writer;
  }

  public void setTransparent(boolean transparent) {
    this.transparent = transparent;
  }

  protected boolean hasAlpha() {
    return transparent;
  }

  protected void writeImage(BufferedImage image, OutputStream out) throws IOException {
    try (ImageOutputStream ios = ImageIO.createImageOutputStream(out)) {
      writer.setOutput(ios);
      writer.write(image);
    } finally {
      writer.setOutput(null);
    }
  }
}
