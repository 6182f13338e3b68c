/*
 * Writes the view as JPEG with a compression quality from 0 to 1.
 */
package app.io;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class JpgOutputHandler extends ImageOutputHandler {
  /**
   * Default JPEG quality when setQuality is not called; values run from 0 (smallest file) to 1
   * (best quality).
   */
  private float quality = 0.75f;

  public void setQuality(float quality) {
    this.quality = quality;
  }

  /**
   * Without alpha, render fills the image white before painting, so the JPEG has no transparent
   * areas.
   */
  protected boolean hasAlpha() {
    return false;
  }

  protected void writeImage(BufferedImage image, OutputStream out) throws IOException {
    ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
    ImageWriteParam param = writer.getDefaultWriteParam();
    // Explicit mode is needed for setCompressionQuality to take effect; in the writer's default
    // mode it throws.
    param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
    param.setCompressionQuality(quality);
    try (ImageOutputStream ios = ImageIO.createImageOutputStream(out)) {
      writer.setOutput(ios);
      writer.write(null, new IIOImage(image, null, null), param);
    } finally {
      // The writer is disposed whether or not the write succeeded.
      writer.dispose();
    }
  }
}
