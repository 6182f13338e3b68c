/*
 * The mode switch of a layouter's stage; modules set it to a mode code (the stand-ins keep it only).
 */
package layout;

public class ConfigurableStage {
  private byte mode;

  public byte getMode() {
    return mode;
  }

  public void setMode(byte mode) {
    this.mode = mode;
  }
}
