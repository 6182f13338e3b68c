/*
 * Decides whether an edge matches the filter. The option USE_AS_CRITERIA picks line color, target
 * arrow or line type, and the value stored under that same option name is compared with the edge's
 * view.
 */
package app.layout;

import app.data.BooleanProvider;
import app.reflect.Edge;
import app.table.Diagram;
import app.table.EndMarker;
import app.table.LineType;
import app.table.NodeView;
import app.options.ItemModel;

import java.awt.Color;

/**
 * Predicate which tests whether an edge matches the criterion
 * selected in the options.
 *
 */
class EdgeCriterionFilter
extends BooleanProvider {

  private final Diagram graph;
  private final ItemModel options;
  private final EdgeFilterModule outer;

  EdgeCriterionFilter(EdgeFilterModule outer, Diagram graph, ItemModel data) {
	this.outer = outer;
	this.graph=graph;
	this.options=data;
  }

  public boolean getBool(Object o) {

	Edge e = (Edge) o;
	NodeView ev = graph.nodeOf(e);


	if (options.getValue("USE_AS_CRITERIA").equals("LINE_COLOR")) {

	  Color c = (Color) options.getValue("LINE_COLOR");
	  Color c2 = ev.getLineColor();

	  // An unset option value never matches, even when the edge also has none.
	  return (c!=null && c.equals(c2));
	}

	if (options.getValue("USE_AS_CRITERIA").equals("TARGET_ARROW")) {


	  EndMarker c = (EndMarker) options.getValue("TARGET_ARROW");
	  EndMarker c2 = ev.getTargetMarker();

	  return (c!=null && c.equals(c2));
	}

	if (options.getValue("USE_AS_CRITERIA").equals("LINE_TYPE")) {

	  LineType c = (LineType) options.getValue("LINE_TYPE");	
	  LineType c2 = ev.getLineType();

	  return (c!=null && c.equals(c2));
	}

	// Any other criterion value matches no edge.
	return false;
  }

}
