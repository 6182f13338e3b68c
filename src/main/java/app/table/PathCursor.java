/*
 * A cursor over an edge view's bends as they were when it was made (NodeView.getCursor): next
 * reads the bend at the cursor without moving, advance and retreat move forward and back, and
 * rewind goes to the last bend. Bends removed from the view meanwhile stay readable.
 */
package app.table;

import java.util.List;

public class PathCursor {
  private final List<PathPoint> bends;
  private int index;

  PathCursor(List<PathPoint> bends) {
    this.bends = bends;
  }

  public boolean hasNext() {
    return index >= 0 && index < bends.size();
  }

  public PathPoint next() {
    return bends.get(index);
  }

  public void advance() {
    index++;
  }

  public void retreat() {
    index--;
  }

  public void rewind() {
    index = bends.size() - 1;
  }
}
