/*
 * One label to be placed, with the list of its places (Element objects). A fixed label keeps its
 * place: it offers only that one. A label that gets no place is finished: it goes back to its
 * model's default place, unless it is fixed.
 */
package app.layout.score;

import app.reflect.NodeList;
import layout.Context;

abstract class LabelCandidates {
  final int id;
  /** What the label is: 1 for an edge label. */
  int kind;
  NodeList items = new NodeList();
  boolean fixed;
  private boolean done;

  LabelCandidates(int id) {
    this.id = id;
  }

  boolean isFixed() {
    return fixed;
  }

  boolean isDone() {
    return done;
  }

  void setDone(boolean done) {
    this.done = done;
  }

  void finish() {
    if (!fixed) {
      resetValue();
    }
    done = true;
  }

  NodeList getItems() {
    return items;
  }

  abstract void computeCandidates(Context context);

  abstract void resetValue();
}
