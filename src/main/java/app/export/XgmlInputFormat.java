/*
 * Reads XGML through XgmlIOHandler in mode 1. Each constructor call also creates an
 * XgmlInitializer and does not keep a reference to it.
 */
package app.export;

import app.io.IOHandler;
import app.io.XgmlIOHandler;
import app.io.xgml.XgmlInitializer;

public class XgmlInputFormat extends BaseOutput {



    public XgmlInputFormat() {
        super("XGMLInput");
        setMode(MODE_LOAD);

        // constructed only for its side effects
        new XgmlInitializer();
    }

    @Override
    protected IOHandler createModel() {
        return new XgmlIOHandler();
    }

}
