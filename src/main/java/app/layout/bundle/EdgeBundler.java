/*
 * Stand-in for the circular edge bundler: for nodes laid out on a circle, every edge between two
 * different nodes is drawn as a curve pulled towards the circle's centre, so that edges between
 * the same parts of the circle run together. The control points are the source, the centre and
 * the target, moved towards the straight line by 1 - strength (smoothPoints); AbstractEdgeBundler
 * samples the curve into bends. It records the bend data of the edges it curved (for this run, under
 * LayoutSettings.EDGE_BEND_KEY), so that bundleEdges then spreads them apart.
 */
package app.layout.bundle;

import app.data.MapWrappers;
import app.geom.Location;
import app.layout.LayoutSettings;
import app.reflect.Edge;
import app.reflect.EdgeCollection;
import app.reflect.EdgeCursor;
import app.reflect.EdgeIntMap;
import layout.Context;

import java.util.ArrayList;
import java.util.Arrays;

public class EdgeBundler extends AbstractEdgeBundler {
  /** How strongly edges are pulled towards the centre: 0 straight, 1 through the centre. */
  private static final double STRENGTH = 0.8;
  private Location centre;

  /** At least three nodes give a circle to bundle in. */
  public boolean canLayout(Context context) {
    return context.nodeCount() >= 3;
  }

  public void doLayout(Context context) {
    graph = context;
    settings = new LayoutSettings();
    nodeInfo = context.createNodeMap();
    initNodeInfo();
    // the circle through the first three nodes
    centre = readBendPoints(context.nodeCursor(), context);
    EdgeCollection edges = new EdgeCollection();
    for (EdgeCursor cursor = context.edgeCursor(); cursor.valid(); cursor.next()) {
      edges.add(cursor.current());
    }
    routeEdges(context, edges);
    EdgeIntMap bendData = MapWrappers.createEdgeIntMap();
    for (EdgeCursor cursor = edges.edges(); cursor.valid(); cursor.next()) {
      if (context.getPath(cursor.current()).pointCount() > 2) {
        bendData.put(cursor.current(), new EdgeBendData(EdgeBendData.HAS_BENDS));
      }
    }
    context.addDataProvider(LayoutSettings.EDGE_BEND_KEY, bendData);
    bundleEdges(context, edges.edges(), settings.getDefaultDistance());
    context.removeDataProvider(LayoutSettings.EDGE_BEND_KEY);
    context.disposeNodeMap(nodeInfo);
  }

  protected Location[] computeBendPoints(Edge edge, double distance, boolean routed) {
    if (edge.isSelfLoop() || centre == null) {
      return new Location[0];
    }
    Location source = graph.getLocation(edge.getSource());
    Location target = graph.getLocation(edge.getTarget());
    return smoothPoints(new ArrayList<>(Arrays.asList(source, centre, target)), STRENGTH);
  }
}
