/*
 * Uses the first ImageIO writer registered for the png suffix and turns on the transparency
 * option.
 */
package app.export;

import javax.imageio.ImageIO;

public class PngImageWriterFormat extends ImageIoOutputFormat {

	public PngImageWriterFormat() {
		super(ImageIO.getImageWritersBySuffix("png").next());
	}


    @Override
    protected boolean supportsTransparency() {
        return true;
    }

}
