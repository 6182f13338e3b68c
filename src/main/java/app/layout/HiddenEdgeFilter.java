/*
 * Boolean filter that passes a connector only when the edge that the layout context maps it to is
 * flagged true in the hidden-edge map. Every object that is not a Connector is rejected.
 */
package app.layout;

import app.data.BooleanProvider;
import app.reflect.EdgeIntMap;
import app.reflect.Edge;
import layout.Connector;
import layout.Context;

class HiddenEdgeFilter extends BooleanProvider
{
  private final Context context;
  private final EdgeIntMap hiddenEdges;
  private final SelectedLabelsLayouter owner;

  HiddenEdgeFilter(SelectedLabelsLayouter owner, Context context, EdgeIntMap hiddenEdges)
  {
    this.owner = owner;
    this.context = context;
    this.hiddenEdges = hiddenEdges;
  }

  public boolean getBool(Object obj)
  {
    if ((obj instanceof Connector)) {
      Connector orthoCon = (Connector)obj;
      // The connector is first mapped back to its edge, because the flags are keyed by edge, not
      // by connector.
      Edge currentEdge = this.context.getEdge(orthoCon);
      return this.hiddenEdges.getBool(currentEdge);
    }
    return false;
  }
}
