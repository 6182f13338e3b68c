/*
 * Configures TGF reading with two label-skip options. Both are off by default and are copied onto
 * the TgfIOHandler model in preRun.
 */
package app.export;

import app.options.ItemModel;
import app.io.IOHandler;
import app.io.TgfIOHandler;

public class TgfInputFormat extends BaseOutput {
	final static String TGF_INPUT_OPTION = "TGF_INPUT";
	final static String IGNORE_NODE_LABELS_OPTION = "IGNORE_NODE_LABELS";
	final static String IGNORE_EDGE_LABELS_OPTION = "IGNORE_EDGE_LABELS";



	/**
	 * Sets mode 1 and, unlike the TGF writer, does not call setEnabled(false).
	 */
	public TgfInputFormat() {
		super(TGF_INPUT_OPTION);
		setMode(MODE_LOAD);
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
		// preRun depends on createModel having produced a TgfIOHandler; any other model type fails
		// this cast.
		TgfIOHandler parser = (TgfIOHandler)getModel();
		parser.setIgnoreNodeLabels(baseModel.getBool(IGNORE_NODE_LABELS_OPTION));
		parser.setIgnoreEdgeLabels(baseModel.getBool(IGNORE_EDGE_LABELS_OPTION));
	}

	@Override
    protected IOHandler createModel() {
		return new TgfIOHandler();
	}

}
