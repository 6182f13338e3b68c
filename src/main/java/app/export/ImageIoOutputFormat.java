/*
 * Generic image exporter that drives whatever ImageIO writer is passed in; subclasses pick the
 * writer and may enable transparency. runTask renders through a temporary render view. It picks
 * the background from the transparency option and the target view's painter, then restores the
 * plain painter and the original current view.
 */
package app.export;

import app.core.RuntimeState;
import app.options.ItemModel;
import app.table.BackgroundPainter;
import app.table.ColorBackgroundPainter;
import app.table.Diagram;
import app.table.GraphModel;
import app.io.ImageIoOutputHandler;
import app.io.ImageOutputHandler;

import java.awt.Color;

import javax.imageio.ImageWriter;

public class ImageIoOutputFormat extends ViewExporterBase {
	private final static String IMAGEIO_OPTION = "IMAGEIO_OUTPUT";
	private final static String ANTIALIASING_OPTION = "ANTIALIASING";
	private final static String TRANSPARENT_OPTION = "TRANSPARENT_BACKGROUND";
	private final static String IMAGE_OPTION = "IMAGE";


	private final ImageWriter imageWriter;


	public ImageIoOutputFormat(ImageWriter imageWriter) {
		super(IMAGEIO_OPTION);

		this.imageWriter = imageWriter;
	}


	/**
	 * Subclasses return true to get the TRANSPARENT_BACKGROUND option; when this returns false the
	 * option is never defined.
	 */
	protected boolean supportsTransparency() {
		return false;
	}

	@Override
    protected ItemModel createConfiguration() {
		ItemModel builder = new ItemModel(IMAGEIO_OPTION);
		builder.useSection(KEY_VIEWPORT);
		defineOptions(builder);

		builder.useSection(IMAGE_OPTION);
		builder.addBool(ANTIALIASING_OPTION, true);
		if(supportsTransparency()) {
			builder.addBool(TRANSPARENT_OPTION, false);
		}
		addSelectionOption(builder);

		builder.useSection(KEY_TILING);
		defineTiling(builder);
		return builder;
	}

	@Override
    protected ImageOutputHandler createPainter() {
		return new ImageIoOutputHandler(imageWriter);
	}

	@Override
    protected void runTask() {
		// flag is read once here. The later branches test this copy, and the end of the method
		// writes an updated value back.
		int flagValue = flag;
	    ImageIoOutputHandler painter = (ImageIoOutputHandler)getModel();

		Diagram graph = getGraph();
		GraphModel renderView = painter.createRenderView(graph);
		GraphModel targetView = getTypedView();

	    graph.setCurrentView(renderView);
	    applyRenderState(renderView, targetView);
		renderView.setViewState(targetView.getViewState());

		ItemModel builder = getConfiguration();

		painter.setAntialiasing(builder.getBool(ANTIALIASING_OPTION));

		applySelection();
		applyTiling();

		// Short-circuit evaluation keeps getBool from reading the option when it was never added.
		boolean transparentOutput = supportsTransparency() && builder.getBool(TRANSPARENT_OPTION);
		painter.setTransparent(transparentOutput);

		BackgroundPainter background = targetView.getBackgroundPainter();
		renderBackground: {
			if(transparentOutput) {
				// fully transparent white background
				ColorBackgroundPainter clearBackground = new ColorBackgroundPainter(renderView);
				clearBackground.setColor(new Color(255, 255, 255, 0));

				renderView.setBackgroundPainter(clearBackground);

				super.runTask();

				// With flag at 0 the transparent render is the only one. Otherwise control falls
				// through, and the colour-background path below renders again.
				if(flagValue == 0) {
					break renderBackground;
				}
			}
			if(background instanceof ColorBackgroundPainter) {
				ColorBackgroundPainter colorBackground = (ColorBackgroundPainter)background;

				colorBackground.setView(renderView);
				renderView.setBackgroundPainter(colorBackground);

				super.runTask();

				colorBackground.setView(targetView);
				if(flagValue != 0) {
					super.runTask();
				}

			} else {
				super.runTask();
			}
		}

		setModel(painter);
	    graph.detach(graph.getCurrentView());
	    graph.setCurrentView(targetView);
		// When RuntimeState.mode is non-zero the counter advances by one, for example from 0 to 1.
		// On the next transparent run that value makes control fall through to the extra renders.
		if(RuntimeState.mode != 0) {
			flagValue++;
			flag = flagValue;
		}
	}

}
