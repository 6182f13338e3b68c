/*
 * Exposes a LocationResolver's translation of source and target sides through two public methods.
 * Each method passes the side straight to the resolver and returns its answer.
 */
package layout;

import app.model.SideConstraint;

/**
 * Translates source and target sides through a LocationResolver.
 */
public final class EdgeSideAdapter {
  private final LocationResolver resolver;

  /**
   * Constructs a new EdgeSideAdapter.
   */
  EdgeSideAdapter(LocationResolver resolver) {
    this.resolver = resolver;
  }

  /**
   * Returns a translated side for the given source side.
   */
  public SideConstraint adaptSource(SideConstraint side) {
    return resolver.resolveSource(side);
  }

  /**
   * Returns a translated side for the given target side.
   */
  public SideConstraint adaptTarget(SideConstraint side) {
    return resolver.resolveTarget(side);
  }
}
