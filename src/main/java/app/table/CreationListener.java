/*
 * Hears of each node and edge a graph copy creates. Its factory (the default one when null) makes
 * the copies; createFactory wraps it so that each creation is reported.
 */
package app.table;

import app.data.GraphFactory;
import app.reflect.Edge;
import app.reflect.Vertex;

public abstract class CreationListener {
  final GraphFactory factory;

  protected CreationListener(GraphFactory factory) {
    this.factory = factory;
  }

  /** A factory for a ViewCopier that reports to this listener. */
  public GraphFactory createFactory() {
    return new ListeningDelegate(this);
  }

  protected abstract void nodeCreated(Vertex original, Vertex copy);

  protected abstract void edgeCreated(Edge original, Edge copy);
}
