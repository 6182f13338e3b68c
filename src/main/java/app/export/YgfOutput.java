/*
 * Configures an output task in MODE_SAVE, disabled initially, whose model is a YgfIOHandler.
 */
package app.export;

import app.io.YgfIOHandler;
import app.output.OutputModel;

public class YgfOutput extends BaseOutput {

  public YgfOutput() {
    super("YGFOutput");
    setMode(MODE_SAVE);
    setEnabled(false);
  }

  // Operations
  protected OutputModel createModel() {
    return new YgfIOHandler();
  }
}
