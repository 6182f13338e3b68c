/*
 * Prepares a tree layout by sorting the tree from its root with two node-ID sort keys, then
 * visiting the root's children so that the first half of them get the first key and the rest get
 * the second.
 */
package app.layout;

import app.util.TreeUtil;
import app.reflect.Edge;
import app.reflect.Vertex;
import layout.Context;
import layout.tree.CompositeSorter;
import layout.tree.SortField;
import layout.tree.SortKey;
import layout.tree.SortOrder;

class ChildEdgeStyler extends LayoutStrategy
{
  protected void prepare()
  {
    boolean debug = AbstractTask.debug;
    super.prepare();
    Vertex root = TreeUtil.findRoot(this.context);

    // Only the first key is built with PRIMARY order; the second uses the default order, and both
    // sort on node ID.
    SortKey firstKey = new SortKey(SortOrder.PRIMARY);
    firstKey.setField(SortField.NODE_ID);
    SortKey secondKey = new SortKey();
    secondKey.setField(SortField.NODE_ID);
    applyVisitor(root, new CompositeSorter(SortOrder.COMBINED, firstKey, secondKey));
    // Integer division rounds down. With 5 children i is 2, so two children get firstKey and three
    // get secondKey; with 1 child, that child gets secondKey.
    int i = root.outDegree() / 2;
    this.context = ((Context)root.getGraph());

    // the first half of the root's children gets the first key, the rest the second
    int j = 0;
    // Child order follows the root's out-edge list, so which half a child falls into depends on
    // that list's order.
    Edge edge = root.firstOutEdge();
    while (edge != null) {
      Vertex child = edge.getTarget();
      if (j < i) {
        visitNode(child, firstKey);
        if (debug) {
          visitNode(child, secondKey);
        }
      } else {
        visitNode(child, secondKey);
      }
      j++;
      edge = edge.nextOutEdge();
      // With the debug flag set, the loop stops after the first child, and that child has been
      // visited with both keys.
      if (debug)
        break;
    }
  }
}
