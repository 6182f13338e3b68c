/*
 * The swimlane of a node: its position (layer) among the lanes and whether it may move (top lanes
 * move, the others keep their order). CrossingMinimizer writes the new positions with setLayer.
 */
package layout;

public class SwimlaneNodeData {
  private int layer;
  private final boolean top;

  public SwimlaneNodeData(int layer, boolean top) {
    this.layer = layer;
    this.top = top;
  }

  public int getLayer() {
    return layer;
  }

  public void setLayer(int layer) {
    this.layer = layer;
  }

  public boolean isTop() {
    return top;
  }
}
