/*
 * Visits the graphs that make up a group node's content.
 */
package app.hierarchy;

import app.reflect.Graph;

interface ContentVisitor {
  void visit(Graph graph);
}
