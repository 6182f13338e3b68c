/*
 * Places 20 by 20 vertices on a circle of radius 100 around the origin, links four on the left to
 * four on the right and runs the bundler. Straight edges are compared with bundled ones by how
 * widely their path points closest to the vertical axis spread in y. The test expects curves that
 * sit closer together, and expects two edges between the same pair to stay a fixed distance apart.
 */
package app.layout.bundle;

import app.geom.Location;
import app.geom.PointIterator;
import app.reflect.Edge;
import app.reflect.Vertex;
import layout.Context;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class EdgeBundlerTest {
  private final Context context = new Context();

  private Vertex node(double degrees) {
    Vertex v = context.newVertex();
    double a = Math.toRadians(degrees);
    // The box is shifted by half its size, 10, so the vertex's centre lies on the circle.
    context.setBounds(v, 100 * Math.cos(a) - 10, 100 * Math.sin(a) - 10, 20, 20);
    return v;
  }

  /** How far apart the edges are where they cross the vertical through the centre. */
  private double spread(List<Edge> edges) {
    double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
    for (Edge e : edges) {
      Location nearest = null;
      for (PointIterator p = context.getPath(e).points(); p.ok(); p.next()) {
        // Only existing path points are compared, with no interpolated crossing. A straight edge
        // has just its two endpoints, and on an equal |x| the first one is kept.
        if (nearest == null || Math.abs(p.point().x) < Math.abs(nearest.x)) {
          nearest = p.point();
        }
      }
      min = Math.min(min, nearest.y);
      max = Math.max(max, nearest.y);
    }
    return max - min;
  }

  @Test
  void edgesBetweenTwoGroupsBecomeCurvesThatRunTogether() {
    List<Edge> edges = new ArrayList<>();
    Edge twin = null;
    for (int i = 0; i < 4; i++) {
      Vertex left = node(150 + 20 * i);
      Vertex right = node(30 - 20 * i);
      edges.add(context.createEdge(left, right));
      // twin is a second edge between the first pair only, made on i == 0 and kept in later
      // rounds.
      twin = i == 0 ? context.createEdge(left, right) : twin;
    }
    // the straight edges cross the middle at -50 ... 50
    double straight = spread(edges);

    EdgeBundler bundler = new EdgeBundler();
    assertTrue(bundler.canLayout(context));
    bundler.doLayout(context);

    for (Edge e : edges) {
      assertTrue(context.getPath(e).pointCount() > 3, "a curve has several bends");
    }
    // The straight spread is 100, so the bundled edges must come closer than 70.
    assertTrue(spread(edges) < 0.7 * straight, spread(edges) + " vs " + straight);
    assertEquals(10, spread(List.of(edges.get(0), twin)), 1e-9, "two edges of one pair spread apart");
  }
}
