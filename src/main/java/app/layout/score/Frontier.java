/*
 * The nodes still open in a greedy pick, each with a value; pop takes the one with the highest.
 */
package app.layout.score;

import app.reflect.NodeCollection;
import app.reflect.Vertex;

interface Frontier {
  void addAll(NodeCollection nodes);

  boolean isEmpty();

  Vertex pop();

  void remove(Vertex node);

  void update(Vertex node, double value);
}
