/*
 * Binds GraphMLIOHandler to the name GraphMLOutput in mode 0.
 */
package app.export;

import app.io.GraphMLIOHandler;
import app.io.IOHandler;

public class GraphMlOutputFormat extends BaseOutput {
	/**
	 * Public option keys; this class builds no configuration of its own.
	 */
	public static final String DTD_OPTION = "WRITE_DTD";

	public static final String XML_SCHEMA_OPTION = "WRITE_XML_SCHEMA";
	public static final String GRAPHICS_OPTION = "IGNORE_GRAPHICS";
	public static final String EMBEDDED_RESOURCES_OPTION = "WRITE_EMBEDDED_RESOURCES";





    public GraphMlOutputFormat() {
	    super("GraphMLOutput");
		setMode(MODE_SAVE);
	}



	@Override
    protected IOHandler createModel() {
        return new GraphMLIOHandler();
    }

}
