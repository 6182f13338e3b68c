/*
 * Builds one full binary tree of seven nodes, with root 0, children 1 and 2, and grandchildren 3
 * to 6, and runs TreeLayoutModule with a placement strategy chosen by option name. Each test
 * compares node centres to check the layers, the left-to-right order, mirroring and alignment, and
 * it also checks the error raised when the tree is not binary.
 */
package app.layout;

import static app.layout.Options.node;
import static app.layout.Options.set;
import static org.junit.jupiter.api.Assertions.*;

import app.reflect.Vertex;
import app.table.Diagram;
import org.junit.jupiter.api.Test;

class TreeLayoutModuleTest {
  private final Diagram d = new Diagram();
  private final Vertex[] v = new Vertex[7];

  TreeLayoutModuleTest() {
    for (int i = 0; i < v.length; i++) {
      v[i] = node(d, 0, 0);
    }
    // Each pair is parent index then child index.
    int[][] edges = {{0, 1}, {0, 2}, {1, 3}, {1, 4}, {2, 5}, {2, 6}};
    for (int[] e : edges) {
      d.createEdge(v[e[0]], v[e[1]]);
    }
  }

  private double x(int i) {
    return d.getLocation(v[i]).x;
  }

  private double y(int i) {
    return d.getLocation(v[i]).y;
  }

  private void run(String strategy) {
    TreeLayoutModule module = new TreeLayoutModule();
    set(module.getConfiguration(), "PLACEMENT_STRATEGY", strategy);
    module.execute(d);
  }

  @Test
  void halfSplitMirrorsTheFirstHalfOfTheRootsSubtrees() {
    run("HALF_SPLIT");
    assertTrue(y(1) > y(0) && y(3) > y(1), "layers below the root");
    assertTrue(x(1) < x(2));
    assertTrue(x(4) < x(3), "mirrored: right to left");
    assertTrue(x(5) < x(6), "default order");
    assertNull(d.getDataProvider(layout.tree.TreeLayouter.PLACEMENT_KEY), "placements removed after the run");
  }

  @Test
  void treeStagePutsEachParentOverItsFirstChildAndTheRootStays() {
    run("TREE_STAGE");
    // The root's box sits at x 0 with width 30, so its centre is 15, and that value must not
    // change.
    assertEquals(15, x(0), 1e-9, "the root stays");
    assertEquals(x(0), x(1), 1e-9);
    assertEquals(x(1), x(3), 1e-9);
    assertTrue(x(3) < x(4) && x(1) < x(2));
  }

  @Test
  void combinedDrawsHalfTheTreeAboveTheRootAndBinaryTreeNeedsOne() {
    run("COMBINED");
    assertTrue(y(1) < y(0) && y(3) < y(1), "first half grows upwards");
    assertTrue(y(2) > y(0) && y(5) > y(2));

    // This runs on the diagram already laid out by COMBINED, so the binary placement has to
    // override it.
    run("BINARY_TREE");
    assertEquals(x(0), (x(1) + x(2)) / 2, 1e-9, "binary alignment");
    // A third child of the root makes the tree non-binary, and the next run must fail with this
    // message.
    d.createEdge(v[0], node(d, 0, 0));
    IllegalStateException e = assertThrows(IllegalStateException.class, () -> run("BINARY_TREE"));
    assertEquals("May only be used with a binary tree.", e.getMessage());
  }
}
