/*
 * Binds GmlIOHandler to the name GMLOutput in mode 0 and leaves the exporter disabled.
 */
package app.export;

import app.io.GmlIOHandler;
import app.io.IOHandler;

public class GmlOutputFormat extends BaseOutput {



    public GmlOutputFormat() {
	    super("GMLOutput");
		setMode(MODE_SAVE);
		setEnabled(false);
	}


	@Override
    protected IOHandler createModel() {
        return new GmlIOHandler();
    }

}
