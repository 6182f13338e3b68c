/*
 * Uses the first ImageIO writer for jpg; transparency stays off.
 */
package app.export;

import javax.imageio.ImageIO;

public class JpgImageWriterFormat extends ImageIoOutputFormat {



	public JpgImageWriterFormat() {
		super(ImageIO.getImageWritersBySuffix("jpg").next());
	}

}
