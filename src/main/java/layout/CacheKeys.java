/*
 * Data provider keys shared by layout stages: the per-edge group ids at the source and at the
 * target end (edges of one group are routed together).
 */
package layout;

public final class CacheKeys {
  public static final Object SOURCE_GROUPS_KEY = "layout.sourceGroups";
  public static final Object TARGET_GROUPS_KEY = "layout.targetGroups";

  private CacheKeys() {
  }
}
