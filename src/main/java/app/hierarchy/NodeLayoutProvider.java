package app.hierarchy;

import java.awt.geom.Rectangle2D;

import app.geom.Insets2D;
import app.table.Port;

/**
 * Provides access to node layout information.
 */
public interface NodeLayoutProvider {

  /**
   * Gets the bounds of the specified node.
   * @param node the specified node.
   * @return the bounding box of the specified node.
   */
  Rectangle2D getNodeBounds(Port node);


  /**
   * Gets the insets of the specified node.
   * @param node the specified node.
   * @return the insets of the specified node.
   */
  Insets2D getNodeInsets(Port node);

  /**
   * Updates the layout of the specified node.
   * @param node the node to be updated.
   */
  void updateNode(Port node);
}
