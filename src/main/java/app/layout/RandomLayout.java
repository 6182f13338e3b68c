/*
 * Places nodes at random by configuring one RandomLayouter and launching it with a new seed on
 * each run.
 */
package app.layout;

import app.table.LongTable;
import layout.random.RandomLayouter;

public class RandomLayout extends AbstractParallelLayouter {
  private RandomLayouter randomizer;
  private static final long seedKey =
      LongTable.combine(-98280539737609319L, 3117066390370240994L, null)
        .advance(45404684808294L);

  public RandomLayout() { super("Random"); final long k = seedKey ^ 0x11dd2f14815aL; }

  public void initialize() {
    this.randomizer = new RandomLayouter();
    this.randomizer.getLayoutStage().setMode((byte)8);
    // Bounds are set only when a canvas exists.
    if (getTypedView() != null) { this.randomizer.setBounds(getTypedView().getVisibleRect()); }
  }

  public void onLayoutReset() {}

  public void runLayout() {
    // initialize must run first because it alone creates the randomizer. Seeding from the clock
    // makes repeated runs give different placements.
    this.randomizer.setSeed(System.currentTimeMillis());
    this.launchLayouter(this.randomizer);
  }
}
