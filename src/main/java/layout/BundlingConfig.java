/*
 * Edge bundling of a layout: on while its strategy is enabled; the strength (0 to 1) tells how far
 * a bundled edge is pulled towards the layout's centre.
 */
package layout;

import app.geom.Location;
import app.reflect.Edge;

public class BundlingConfig {
  private BundlingStrategy strategy;
  private double strength;

  public void setStrategy(BundlingStrategy strategy) {
    this.strategy = strategy;
  }

  public void setStrength(double strength) {
    this.strength = strength;
  }

  public boolean isEnabled() {
    return strategy != null && strategy.isEnabled();
  }

  /** Bends the edge once at its middle, pulled by the strength towards the centre. */
  public void bundle(Context context, Edge e, Location centre) {
    Location s = context.getLocation(e.getSource());
    Location t = context.getLocation(e.getTarget());
    double mx = (s.x + t.x) / 2;
    double my = (s.y + t.y) / 2;
    context.setPath(e, Location.NONE, Location.NONE,
        new Location(mx + (centre.x - mx) * strength, my + (centre.y - my) * strength));
  }
}
