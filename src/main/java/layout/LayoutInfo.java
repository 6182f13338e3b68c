package layout;

/**
 * Provides a layout path and an index.
 */
public interface LayoutInfo {

  /**
   * Returns the layout path.
   */
  LayoutPath getPath();

  /**
   * Returns the index.
   */
  int getIndex();

}
