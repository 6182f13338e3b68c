/*
 * Provides each vertex's own index as its int value; the argument must be a Vertex.
 */
package app.layout.bundle;

import app.layout.bundle.IntDataProvider;
import app.reflect.Vertex;

class NodeIndexProvider extends IntDataProvider {
    public int getInt(Object node) {
        Vertex vertex = (Vertex)node;
        return vertex.index();
    }
}
