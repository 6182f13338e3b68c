/*
 * Switches edge bundling on for a bundling configuration.
 */
package layout;

public class BundlingStrategy {
  private boolean enabled;

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
