/*
 * Boolean filter that passes exactly the edges the diagram reports as visible. The argument is
 * cast to Edge, so any other type throws.
 */
package app.layout;

import app.data.AbstractFilter;
import app.reflect.Edge;
import app.table.Diagram;

class EdgeVisibilityFilter extends AbstractFilter 
{
  private final Diagram diagram;
  private final ChannelEdgeRouter router;

  EdgeVisibilityFilter(ChannelEdgeRouter router, Diagram diagram)
  {
    this.router = router;
    this.diagram = diagram;
  }

  public boolean getBool(Object arg)
  {
    return this.diagram.isVisible((Edge)arg);
  }
}
