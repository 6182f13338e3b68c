/*
 * Creates Diagram graphs and copies vertices and edges into them, carrying over each element's
 * Port or NodeView when the source element belongs to a Diagram. Elements from other graphs either
 * get plain new elements or go through a shared DefaultGraphFactory. The target graph is cast to
 * Diagram whenever a port or view is carried over, so it must be one in those cases.
 */
package app.table;

import app.data.GraphFactory;
import app.layout.DefaultGraphFactory;
import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.GraphSyncer;
import app.reflect.Vertex;

import java.util.Map;

public class ViewGraphFactory implements GraphFactory, GraphSyncer {
    private static final GraphFactory delegate = new DefaultGraphFactory();

    public Graph createGraph(Object options) {
        // A Diagram passed as options is copied through Diagram's copy constructor; any other
        // value, null included, gives an empty Diagram.
        if (options instanceof Diagram)
            return new Diagram((Diagram) options);
        return new Diagram();
    }

    public Vertex createEdgeCopy(Graph target, Object edge) {
        if (edge instanceof Vertex) {
            Vertex nodeCopy = (Vertex) edge;
            if (nodeCopy.getGraph() instanceof Diagram) {
                Diagram graph = (Diagram) nodeCopy.getGraph();
                return ((Diagram) target).addVertex(transformPoint(graph.portOf(nodeCopy)));
            }
        }
        return target.newVertex();
    }

    public Edge copyPath(Graph target, Vertex source, Vertex tail, Object edge) {
        if (edge instanceof Edge) {
            Edge edgeCopy = (Edge) edge;
            if (edgeCopy.getGraph() instanceof Diagram) {
                Diagram constrain = (Diagram) edgeCopy.getGraph();
                return ((Diagram) target).addEdge(source, tail, cloneStyle(constrain.nodeOf(edgeCopy)));
            }
        }
        return target.createEdge(source, tail);
    }

    /**
     * Subclasses can override cloneStyle and transformPoint to change what each copied edge and
     * vertex receives.
     */
    protected NodeView cloneStyle(NodeView nodeView) {
        return nodeView.copy();
    }

    public Vertex copyNode(Graph target, Vertex edge) {
        Graph node = edge.getGraph();
        if (node instanceof Diagram)
            return ((Diagram) target).addVertex(transformPoint(((Diagram) node).portOf(edge)));
        // Unlike createEdgeCopy, vertices from non-Diagram graphs go to the static delegate
        // instead of target.newVertex().
        return delegate.copyNode(target, edge);
    }

    public Edge createEdge(Graph target, Vertex from, Vertex to, Edge templateEdge) {
        Graph destination = templateEdge.getGraph();
        if (destination instanceof Diagram)
            return ((Diagram) target).addEdge(from, to, cloneStyle(((Diagram) destination).nodeOf(templateEdge)));
        return delegate.createEdge(target, from, to, templateEdge);
    }

    protected Port transformPoint(Port port) {
        return port.copy();
    }

    public Graph createGraph() {
        return new Diagram();
    }

    /**
     * Both sync methods do nothing.
     */
    public void copyModel(Graph source, Graph listener) {
    }

    public void copyMappings(Graph target, Graph source, Map nodeMapping, Map edgeMapping) {
    }
}
