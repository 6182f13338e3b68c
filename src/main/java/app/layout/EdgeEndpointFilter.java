/*
 * Boolean edge filter that passes an edge when at least one of its two endpoints is selected in
 * the diagram.
 */
package app.layout;

import app.data.BooleanProvider;
import app.reflect.Edge;
import app.table.Diagram;

class EdgeEndpointFilter extends BooleanProvider 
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
    // The endpoints are joined with OR, so an edge passes when either end is selected.
    return this.diagram.isSelected(((Edge)arg).getSource()) || this.diagram.isSelected(((Edge)arg).getTarget());
  }
}
