/*
 * Configures TGF writing. createConfiguration defines two boolean options for omitting node and
 * edge labels, and preRun copies them onto the TgfIOHandler.
 */
package app.export;

import app.options.ItemModel;
import app.io.IOHandler;
import app.io.TgfIOHandler;

public class TgfOutputFormat extends BaseOutput {
	final static String IGNORE_NODE_LABELS_OPTION = "IGNORE_NODE_LABELS";
	final static String IGNORE_EDGE_LABELS_OPTION = "IGNORE_EDGE_LABELS";



	public TgfOutputFormat() {
		super("TGF_OUTPUT");
		setMode(MODE_SAVE);
		// Starts disabled, as the GML and XGML writers do.
		setEnabled(false);
	}


	@Override
    protected ItemModel createConfiguration() {
		ItemModel builder = new ItemModel(getName());
		builder.addBool(IGNORE_NODE_LABELS_OPTION, false);
		builder.addBool(IGNORE_EDGE_LABELS_OPTION, false);

		return builder;
	}

	@Override
    protected void preRun() {
		ItemModel baseModel = getConfiguration();
		// The options are read fresh on every run, so a change between runs takes effect. This
		// cast needs the TgfIOHandler that createModel returns.
		TgfIOHandler writer = (TgfIOHandler)getModel();
		writer.setIgnoreNodeLabels(baseModel.getBool(IGNORE_NODE_LABELS_OPTION));
		writer.setIgnoreEdgeLabels(baseModel.getBool(IGNORE_EDGE_LABELS_OPTION));
	}

	@Override
    protected IOHandler createModel() {
		return new TgfIOHandler();
	}

}
