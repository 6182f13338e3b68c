/*
 * Keys of per-edge values that modules store on a diagram for later layouts: edge groups and port
 * constraints at the source and target ends.
 */
package layout;

public final class CacheKeys {
  public static final Object SOURCE_GROUPS_KEY = "layout.sourceGroups";
  public static final Object TARGET_GROUPS_KEY = "layout.targetGroups";
  public static final Object SOURCE_PORT_KEY = "layout.sourcePortConstraints";
  public static final Object TARGET_PORT_KEY = "layout.targetPortConstraints";

  private CacheKeys() {
  }
}
