/*
 * Binds the zipped GraphML handler to the name ZipGraphMLInput in mode 1, with no options.
 */
package app.export;

import app.io.IOHandler;
import app.io.ZipGraphMLIOHandler;

public class ZipGraphMlInputFormat extends BaseOutput {


    public ZipGraphMlInputFormat() {
        super("ZipGraphMLInput");
        setMode(MODE_LOAD);
    }

	@Override
	protected IOHandler createModel() {
		return new ZipGraphMLIOHandler();
	}

}
