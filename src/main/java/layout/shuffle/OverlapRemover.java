/*
 * Removes node overlaps, keeping the given distance between nodes: the shuffle layouter with that
 * minimal distance.
 */
package layout.shuffle;

public class OverlapRemover extends ShuffleLayouter {
  public OverlapRemover(double distance) {
    setMinimalNodeDistance(distance);
  }
}
