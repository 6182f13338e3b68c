/*
 * Makes node filters bound to a diagram: createFilter asks this factory's accept about each node,
 * containsFilter accepts the nodes the diagram contains.
 */
package app.table;

import app.data.Filter;
import app.reflect.Vertex;

public abstract class FilterFactory {
  public abstract boolean accept(Diagram diagram, Vertex node);

  public Filter createFilter(Diagram diagram) {
    return new GraphAcceptFilter(this, diagram);
  }

  public static Filter containsFilter(Diagram diagram) {
    return new GraphContainsFilter(diagram);
  }
}
