/*
 * The chain record of one vertex of an edge bundler: its degree and its links (prev, next, other
 * and the root of its chain). A new record has no links.
 */
package app.layout.bundle;

import app.reflect.Vertex;

class NodeInfo {
  private final int degree;
  private Vertex root;
  private Vertex prev;
  private Vertex next;
  private Vertex other;

  NodeInfo(int degree) {
    this.degree = degree;
  }

  int getDegree() {
    return degree;
  }

  Vertex getRoot() {
    return root;
  }

  Vertex getPrev() {
    return prev;
  }

  Vertex getNext() {
    return next;
  }

  Vertex getOther() {
    return other;
  }
}
