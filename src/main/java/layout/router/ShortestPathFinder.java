/*
 * Stand-in shortest-path finder: the pattern path finder with bend cost 1, edge crossing cost 5,
 * node crossing cost 50 and a minimum distance of at least 4.
 */
package layout.router;

public class ShortestPathFinder extends PatternPathFinder {
  public ShortestPathFinder() {
    setNodeCrossingCost(50);
  }

  public void setMinimumDistance(double distance) {
    super.setMinimumDistance(Math.max(4, distance));
  }
}
