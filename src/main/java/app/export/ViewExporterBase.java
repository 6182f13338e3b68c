/*
 * Shared base for exporters that render a diagram view into an image. Subclasses build an image
 * handler in createPainter, and that handler becomes the model. They then push the selection and
 * tiling options onto it before rendering. Selection has to be applied before tiling, because
 * tiling swaps the model for a wrapper around the painter.
 */
package app.export;

import app.options.ItemModel;
import app.table.GraphModel;
import app.io.IOHandler;
import app.io.ImageOutputHandler;
import app.io.TiledImageOutputHandler;

public abstract class ViewExporterBase extends BaseOutput {
	protected final static String SELECTION_OPTION = "SELECTION_PAINTING";
	protected int flag;



	protected ViewExporterBase(String label, String description, String groupName) {
		super(label, description, groupName);
		// Both constructors put every image exporter in mode 0 and disabled.
		setMode(MODE_SAVE);
		setEnabled(false);
	}

	protected ViewExporterBase(String label) {
		super(label);
		setMode(MODE_SAVE);
		setEnabled(false);
	}




	protected void addSelectionOption(ItemModel builder) {
		builder.addBool(SELECTION_OPTION, false);
	}

	protected void applyRenderState(GraphModel renderView, GraphModel targetView) {
		renderView.setActive(false);
		super.applyRenderState(renderView, targetView);
	}

	protected void applySelection() {
		ItemModel baseModel = getConfiguration();
		ImageOutputHandler painter = (ImageOutputHandler) getModel();
		painter.setSelectionPainting(baseModel.getBool(SELECTION_OPTION));
	}

	protected void applyTiling() {
		ItemModel baseModel = getConfiguration();
		if(baseModel.getBool(KEY_TILING_ACTIVE)) {
			TiledImageOutputHandler tiledView = new TiledImageOutputHandler(getModel());
			tiledView.setColumnCount(baseModel.getInt(KEY_TILE_COLUMN_COUNT));
			tiledView.setRowCount(baseModel.getInt(KEY_TILE_ROW_COUNT));
			tiledView.setHtmlTableGeneration(baseModel.getBool(KEY_GENERATE_HTML_TABLE));

			// The model is replaced here, so callers put the plain painter back with setModel
			// after rendering.
			setModel(tiledView);
		}
	}

	protected abstract ImageOutputHandler createPainter() ;

	protected IOHandler createModel() {
		return createPainter();
	}

}
