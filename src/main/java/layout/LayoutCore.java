/*
 * A layout algorithm: tells whether it can lay out a layout graph and does it.
 */
package layout;

public interface LayoutCore {

  /** Data provider key of the edges a layout should handle; a boolean per edge. */
  Object SELECTED_EDGES_KEY = "layout.selectedEdges";

  /** Data provider key of the nodes a layout should handle; a boolean per node. */
  Object SELECTED_NODES_KEY = "layout.selectedNodes";

  void doLayout(Context context);

  boolean canLayout(Context context);
}
