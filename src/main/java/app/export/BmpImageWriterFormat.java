/*
 * Uses the first ImageIO writer for bmp; no transparency option is offered.
 */
package app.export;

import javax.imageio.ImageIO;

public class BmpImageWriterFormat extends ImageIoOutputFormat {


	public BmpImageWriterFormat() {
		super(ImageIO.getImageWritersBySuffix("bmp").next());
	}

}
