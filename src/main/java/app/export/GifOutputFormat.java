/*
 * Exports a diagram view as GIF through a temporary render view, with a transparent-background
 * option in the GIF section. After rendering, the plain painter is restored, the render view is
 * removed and the original view becomes current again.
 */
package app.export;

import app.options.ItemModel;
import app.table.BackgroundPainter;
import app.table.ColorBackgroundPainter;
import app.table.Diagram;
import app.table.GraphModel;
import app.io.GifOutputHandler;
import app.io.ImageOutputHandler;

public class GifOutputFormat extends ViewExporterBase {
	private final static String GIF_OUTPUT_OPTION = "GIF_OUTPUT";
	private final static String GIF_OPTION = "GIF";
	private final static String TRANSPARENT_OPTION = "TRANSPARENT_BACKGROUND";



	public GifOutputFormat() {
		super(GIF_OUTPUT_OPTION);
	}


	@Override
    protected ItemModel createConfiguration() {
		ItemModel builder = new ItemModel(GIF_OUTPUT_OPTION);
		builder.useSection(KEY_VIEWPORT);
		defineOptions(builder);

		builder.useSection(GIF_OPTION);
		// Off by default, so the target view's background is copied unless transparency is
		// requested.
		builder.addBool(TRANSPARENT_OPTION, false);
		addSelectionOption(builder);

		builder.useSection(KEY_TILING);
		defineTiling(builder);
		return builder;
	}

	@Override
    protected ImageOutputHandler createPainter() {
		return new GifOutputHandler();
	}

	@Override
    protected void runTask() {
	    GifOutputHandler painter = (GifOutputHandler)getModel();

		Diagram graph = getGraph();
		GraphModel renderView = painter.createRenderView(graph);
		GraphModel targetView = getTypedView();

	    graph.setCurrentView(renderView);
	    applyRenderState(renderView, targetView);
		renderView.setViewState(targetView.getViewState());

		ItemModel builder = getConfiguration();

		applySelection();
		applyTiling();

	    // With transparency requested, the background is left alone and the task runs once.
	    // Otherwise a colour background is lent to the render view and returned afterwards, and
	    // the task runs again if flag is non-zero.
	    if(!builder.getBool(TRANSPARENT_OPTION)) {
			BackgroundPainter background = targetView.getBackgroundPainter();
			if(background instanceof ColorBackgroundPainter) {
				ColorBackgroundPainter colorBackground = (ColorBackgroundPainter)background;

				colorBackground.setView(renderView);
				renderView.setBackgroundPainter(colorBackground);

				super.runTask();

				colorBackground.setView(targetView);
				if(flag != 0) {
					super.runTask();
				}

			} else {
				super.runTask();
			}
	    } else {
	        super.runTask();
	    }

	    // Undoes any tiled wrapper installed by applyTiling.
	    setModel(painter);
	    graph.detach(graph.getCurrentView());
	    graph.setCurrentView(targetView);
	}
}
