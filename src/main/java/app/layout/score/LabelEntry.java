/*
 * An item of the conflict sweep: a node box (kind 0), an edge segment (1), a place of a label (2,
 * with its box grown for margins when given) or the area of a node's labels (3), with the node or
 * edge it belongs to.
 */
package app.layout.score;

import app.geom.Bounds;
import app.geom.Rect;
import app.geom.Reference;
import app.geom.Segment;
import layout.Element;

class LabelEntry implements Reference {
  final Object owner;
  final Object payload;
  final byte kind;
  private final Bounds bounds;

  LabelEntry(Object owner, Object payload, byte kind) {
    this(owner, payload, kind, null);
  }

  LabelEntry(Object owner, Object payload, byte kind, Bounds bounds) {
    this.owner = owner;
    this.payload = payload;
    this.kind = kind;
    this.bounds = bounds;
  }

  /** The box of a place: grown when margins were given, else the place's own. */
  Bounds getBounds() {
    return bounds != null ? bounds : ((Element) payload).getBounds();
  }

  public Rect getBoundingBox() {
    if (kind == 1) {
      return ((Segment) payload).getBoundingBox();
    }
    return kind == 2 ? getBounds().getBoundingBox() : (Rect) payload;
  }
}
