/*
 * Boolean filter that passes exactly the edges selected in the diagram. The argument is
 * cast to Edge, so any other type throws.
 */
package app.layout;

import app.data.BooleanProvider;
import app.reflect.Edge;
import app.table.Diagram;

class EdgeVisibilityFilter extends BooleanProvider 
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
    return this.diagram.isSelected((Edge)arg);
  }
}
