/*
 * Writes XGML through XgmlIOHandler. It registers under the name GMLOutput in mode 0 and starts
 * disabled.
 */
package app.export;

import app.io.IOHandler;
import app.io.XgmlIOHandler;

public class XgmlOutputFormat extends BaseOutput {



    public XgmlOutputFormat() {
        super("GMLOutput");
        setMode(MODE_SAVE);
        setEnabled(false);
    }

    @Override
    protected IOHandler createModel() {
        return new XgmlIOHandler();
    }

}
