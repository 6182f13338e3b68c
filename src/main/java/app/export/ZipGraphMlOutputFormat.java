/*
 * Exposes the zipped GraphML handler under the name ZipGraphMLOutput in mode 0, with no extra
 * options.
 */
package app.export;

import app.io.IOHandler;
import app.io.ZipGraphMLIOHandler;

public class ZipGraphMlOutputFormat extends BaseOutput {


    public ZipGraphMlOutputFormat() {
	    super("ZipGraphMLOutput");
		setMode(MODE_SAVE);
	}

    @Override
    protected IOHandler createModel() {
        return new ZipGraphMLIOHandler();
    }

}
