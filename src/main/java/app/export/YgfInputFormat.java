/*
 * Binds the YGF handler to the name YGFInput in mode 1, with no configuration options.
 */
package app.export;

import app.io.IOHandler;
import app.io.YgfIOHandler;

public class YgfInputFormat extends BaseOutput {


    public YgfInputFormat() {
        super("YGFInput");
        setMode(MODE_LOAD);
    }

    @Override
    protected IOHandler createModel() {
    	return new YgfIOHandler();
    }

}
