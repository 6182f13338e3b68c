/*
 * Hears a traversal: its start, each start node, each node reached over an edge with its depth,
 * each followed edge with its source's depth, and its end (joinPairs).
 */
package app.table;

import app.reflect.Edge;
import app.reflect.Vertex;

interface TraversalListener {
  void onStart(int start);

  boolean joinPairs(int start);

  void addPair(Vertex from, Edge edge, Vertex to, int pos);

  boolean addLinkedNode(Vertex from, Edge edge, Vertex to, int pos);

  void addNode(Vertex node);
}
