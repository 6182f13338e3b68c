/*
 * Exports a diagram view as JPEG. The configuration has viewport, JPEG and tiling sections.
 * runTask renders through a temporary render view created by the painter, then removes that view
 * and makes the original view current again.
 */
package app.export;

import app.options.ItemModel;
import app.table.BackgroundPainter;
import app.table.ColorBackgroundPainter;
import app.table.Diagram;
import app.table.GraphModel;
import app.io.ImageOutputHandler;
import app.io.JpgOutputHandler;
import app.io.PaintSettings;

public class JpgOutputFormat extends ViewExporterBase {
	private final static String JPG_OUTPUT_OPTION = "JPG_OUTPUT";
	private final static String JPG_OPTION = "JPG";
	private final static String QUALITY_OPTION = "QUALITY";
	private final static String ANTIALIASING_OPTION = "ANTIALIASING";


	private PaintSettings paintSettings;



	public JpgOutputFormat() {
		super(JPG_OUTPUT_OPTION);

		paintSettings = new PaintSettings();
	}




	@Override
    protected ItemModel createConfiguration() {
		ItemModel builder = new ItemModel(JPG_OUTPUT_OPTION);
		builder.useSection(KEY_VIEWPORT);
		defineOptions(builder);

		builder.useSection(JPG_OPTION);
		// Quality is an integer percentage, with a default of 75 and a range of 1 to 100.
		builder.addInt(QUALITY_OPTION, 75, 1, 100);
		builder.addBool(ANTIALIASING_OPTION, true);
		addSelectionOption(builder);

		builder.useSection(KEY_TILING);
		defineTiling(builder);

		return builder;
	}

	@Override
    protected ImageOutputHandler createPainter() {
		return new JpgOutputHandler();
	}

	@Override
    protected void runTask() {
	    JpgOutputHandler painter = (JpgOutputHandler)getModel();

		Diagram graph = getGraph();
		GraphModel renderView = painter.createRenderView(graph);
		GraphModel targetView = getTypedView();

	    graph.setCurrentView(renderView);
	    applyRenderState(renderView, targetView);
		renderView.setViewState(targetView.getViewState());

		ItemModel builder = getConfiguration();

		// The percentage is scaled to a fraction, so 75 becomes 0.75.
		float quality = builder.getInt(QUALITY_OPTION);
		painter.setQuality(quality * 0.01f);
		painter.setAntialiasing(builder.getBool(ANTIALIASING_OPTION));

		applySelection();
		applyTiling();

		// A colour background on the target view is lent to the render view for the render and
		// handed back afterwards. When flag is non-zero the task runs a second time after the
		// hand-back.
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

		// Puts the plain painter back in case applyTiling installed a tiled wrapper.
		setModel(painter);
	    graph.detach(graph.getCurrentView());
	    graph.setCurrentView(targetView);
	}

}
