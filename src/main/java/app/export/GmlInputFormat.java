/*
 * Binds GmlIOHandler, the same handler class the GML writer uses, to the name GMLInput in mode 1.
 */
package app.export;

import app.io.GmlIOHandler;
import app.io.IOHandler;

public class GmlInputFormat extends BaseOutput {




    public GmlInputFormat() {
        super("GMLInput");
        setMode(MODE_LOAD);
    }



    @Override
    protected IOHandler createModel() {
        return new GmlIOHandler();
    }

}
