/*
 * Reads GraphML through GraphMLIOHandler under the name GraphMLInput in mode 1.
 */
package app.export;

import app.io.GraphMLIOHandler;
import app.io.IOHandler;

public class GraphMlInputFormat extends BaseOutput {
	/**
	 * Public key only; no configuration is built here.
	 */
	public final static String VALIDATION_OPTION = "VALIDATION";



    public GraphMlInputFormat() {
        super("GraphMLInput");
        setMode(MODE_LOAD);
    }

    @Override
    protected IOHandler createModel() {
        return new GraphMLIOHandler();
    }

}
