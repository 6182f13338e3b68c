/*
 * Builds on the first ImageIO writer for the gif suffix and turns on the transparency option.
 */
package app.export;

import javax.imageio.ImageIO;

public class GifImageWriterFormat extends ImageIoOutputFormat {



	public GifImageWriterFormat() {
		super(ImageIO.getImageWritersBySuffix("gif").next());
	}

    @Override
    protected boolean supportsTransparency() {
        return true;
    }

}
