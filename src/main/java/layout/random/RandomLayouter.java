/*
 * Stand-in random layouter: puts every node at a random place inside the bounds (a node larger than
 * the bounds at their upper-left corner), drawn from the seed; edges become straight.
 */
package layout.random;

import app.geom.Location;
import app.geom.Rect;
import app.reflect.EdgeCursor;
import app.reflect.NodeCursor;
import layout.ConfigurableStage;
import layout.Context;
import layout.LayoutCore;

import java.awt.Rectangle;
import java.util.Random;

public class RandomLayouter implements LayoutCore {
  private final ConfigurableStage stage = new ConfigurableStage();
  private Rectangle bounds = new Rectangle(0, 0, 500, 500);
  private long seed;

  public ConfigurableStage getLayoutStage() {
    return stage;
  }

  public void setBounds(Rectangle bounds) {
    this.bounds = bounds;
  }

  public void setSeed(long seed) {
    this.seed = seed;
  }

  public void doLayout(Context context) {
    Random random = new Random(seed);
    for (NodeCursor nc = context.nodeCursor(); nc.valid(); nc.next()) {
      Rect r = context.boundsOf(nc.current());
      double x = bounds.x + random.nextDouble() * Math.max(0, bounds.width - r.width);
      double y = bounds.y + random.nextDouble() * Math.max(0, bounds.height - r.height);
      context.setBounds(nc.current(), x, y, r.width, r.height);
    }
    for (EdgeCursor ec = context.edgeCursor(); ec.valid(); ec.next()) {
      context.setPath(ec.current(), Location.NONE, Location.NONE);
    }
  }

  public boolean canLayout(Context context) {
    return true;
  }
}
