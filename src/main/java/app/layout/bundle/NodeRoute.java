/*
 * Pairs a vertex with a Rect kept as its polyline. Both are fixed at construction, and no setters
 * change them.
 */
package app.layout.bundle;

import app.geom.Rect;
import app.geom.Reference;
import app.reflect.Vertex;

class NodeRoute implements Reference {
    private Vertex node;
    private Rect polyline;

    NodeRoute(Vertex node, Rect polyline) {
        this.node = node;
        this.polyline = polyline;
    }

    public Vertex getNode() {
        return this.node;
    }

    public Rect getBoundingBox() {
        return this.polyline;
    }
}
