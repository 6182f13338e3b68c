/*
 * Wraps the CreationListener's own factory, or a DefaultGraphFactory when it has none. Node and
 * edge creation go through that factory and are then reported to the listener. Graph creation,
 * connecting and copying pass straight through and are not reported.
 */
package app.table;

import app.data.GraphFactory;
import app.layout.DefaultGraphFactory;
import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Vertex;

import java.util.Map;

/**
 * Graph factory that reports each node and edge it creates to a {@link CreationListener}.
 */
final class ListeningDelegate implements GraphFactory{
  
  private final CreationListener listener;
  private final GraphFactory delegate;
  
  ListeningDelegate(final CreationListener listener){
    this.listener = listener;
    GraphFactory factory = listener.factory;
    // The delegate is fixed here, so a factory assigned to the listener after construction is not
    // picked up.
    this.delegate = factory == null ? ListeningDelegate.createDefault() : factory;
  }
  
  public Vertex copyNode(final Graph graph, final Vertex parent){
    Vertex n = delegate.copyNode(graph, parent);
    // The listener is told only after the delegate returns. If the delegate throws, nothing is
    // reported, and the listener gets the parent passed in together with the new node.
    listener.nodeCreated(parent, n);
    return n;
  }
  
  public Edge createEdge(final Graph graph, final Vertex source, final Vertex target, final Edge parent){
    Edge e = delegate.createEdge(graph, source, target, parent);
    listener.edgeCreated(parent, e);
    return e;
  }
  
  /**
   * Graphs created here, and elements made by connectGraphs or copyGraphWithMaps, bypass the
   * listener.
   */
  public Graph createGraph(){
    return delegate.createGraph();
  }
  
  public void copyModel(final Graph graph1, final Graph graph2){
    delegate.copyModel(graph1, graph2);
  }
  
  public void copyMappings(final Graph srcGraph, final Graph tgtGraph, final Map nodeMap, final Map edgeMap){
    delegate.copyMappings(srcGraph, tgtGraph, nodeMap, edgeMap);
  }
  
  private static GraphFactory createDefault(){
    return new DefaultGraphFactory();
  }
}
