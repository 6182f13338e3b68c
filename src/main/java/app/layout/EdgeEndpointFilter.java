/*
 * Boolean edge filter that passes an edge when the diagram contains at least one of its two
 * endpoints.
 */
package app.layout;

import app.data.AbstractFilter;
import app.reflect.Edge;
import app.table.Diagram;

class EdgeEndpointFilter extends AbstractFilter 
{
  private final Diagram diagram;
  private final ChannelEdgeRouter router;

  EdgeEndpointFilter(ChannelEdgeRouter router, Diagram diagram)
  {
    this.router = router;
    this.diagram = diagram;
  }

  public boolean getBool(Object arg)
  {
    // The endpoints are joined with OR, so an edge whose target lies outside the diagram still
    // passes when its source is inside.
    return this.diagram.containsNode(((Edge)arg).getSource()) || this.diagram.containsNode(((Edge)arg).getTarget());
  }
}
