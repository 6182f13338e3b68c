/*
 * What a router knows of an edge besides the graph: an id that stays the same for the edge's
 * copies.
 */
package layout.router;

public class EdgeDescriptor {
  private final Object id;

  public EdgeDescriptor(Object id) {
    this.id = id;
  }

  public Object getId() {
    return id;
  }
}
