/*
 * Mirrors, rotates, scales or translates a layout graph: node centres and edge bends move, node
 * sizes change only when scaling with scaleNodeSize, and edge end offsets turn with mirror and
 * rotation (and scale with the node sizes). Mirror, rotation and scaling keep the centre of the
 * nodes' bounding box in place. With selectionOnly on a Diagram, only the selected nodes and the
 * bends of edges between them move.
 */
package app.algorithms.transform;

import app.geom.Location;
import app.geom.PointIterator;
import app.geom.Rect;
import app.geom.SegmentList;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.NodeCursor;
import app.reflect.Vertex;
import app.table.Diagram;
import layout.Context;
import layout.LayoutCore;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Measures the bounding box of the affected nodes' corners, builds a linear map for the chosen
 * operation, and wraps it so that the box centre stays fixed; TRANSLATE uses a plain shift
 * instead. doLayout then moves edge bends with the full transform, maps edge end points with only
 * the linear part, and moves each node's centre. bestFitRotationAngle reuses the same box
 * measurement over all nodes for whole-degree rotations.
 */
public class AffineTransformer implements LayoutCore {
  public static final int MIRROR_X = 0;
  public static final int MIRROR_Y = 1;
  public static final int ROTATE = 2;
  public static final int SCALE = 3;
  public static final int TRANSLATE = 4;

  private int operation = ROTATE;
  private double rotationAngle;
  private double scaleFactor = 1;
  private boolean scaleNodeSize;
  private double translateX;
  private double translateY;
  private boolean selectionOnly;

  public int getOperation() {
    return operation;
  }

  public void setOperation(int operation) {
    this.operation = operation;
  }

  public double getRotationAngle() {
    return rotationAngle;
  }

  public void setRotationAngle(double degrees) {
    rotationAngle = degrees;
  }

  public double getScaleFactor() {
    return scaleFactor;
  }

  public void setScaleFactor(double factor) {
    scaleFactor = factor;
  }

  public boolean isScaleNodeSize() {
    return scaleNodeSize;
  }

  public void setScaleNodeSize(boolean scaleNodeSize) {
    this.scaleNodeSize = scaleNodeSize;
  }

  public double getTranslateX() {
    return translateX;
  }

  public void setTranslateX(double dx) {
    translateX = dx;
  }

  public double getTranslateY() {
    return translateY;
  }

  public void setTranslateY(double dy) {
    translateY = dy;
  }

  public void setSelectionOnly(boolean selectionOnly) {
    this.selectionOnly = selectionOnly;
  }

  /**
   * The rotation angle in degrees (0 to 179) after which the nodes' bounding box fits a view of
   * width x height at the largest scale.
   */
  public static double bestFitRotationAngle(Diagram diagram, int width, int height) {
    // When every angle gives the same scale, 0 is returned.
    double best = 0;
    double bestScale = -1;
    // Angles from 180 onward would repeat these boxes, since a half turn keeps the box's width and
    // height.
    for (int angle = 0; angle < 180; angle++) {
      // All nodes count here, whatever the selection.
      Rectangle2D box = box(diagram, AffineTransform.getRotateInstance(Math.toRadians(angle)), false);
      if (box == null) {
        return 0;
      }
      // The 1e-9 floor avoids division by zero for a flat box; for example, a 200 by 100 box in a
      // 400 by 400 view scores min(2, 4) = 2.
      double scale = Math.min(width / Math.max(box.getWidth(), 1e-9), height / Math.max(box.getHeight(), 1e-9));
      // A later angle must beat the best by more than 1e-9, so ties keep the smaller angle.
      if (scale > bestScale + 1e-9) {
        bestScale = scale;
        best = angle;
      }
    }
    return best;
  }

  /** The box of the (affected) node centres under the transform, or null without nodes. */
  private static Rectangle2D box(Context context, AffineTransform t, boolean selectionOnly) {
    // The box stays null until the first affected corner, which creates a zero-size rectangle; add
    // then grows it.
    Rectangle2D box = null;
    for (NodeCursor nc = context.nodeCursor(); nc.valid(); nc.next()) {
      if (affected(context, nc.current(), selectionOnly)) {
        Rect r = context.boundsOf(nc.current());
        for (int corner = 0; corner < 4; corner++) {
          // Bit 0 of corner adds the width and bit 1 adds the height, giving all four corners, so
          // a rotated box is covered fully.
          Point2D p = t.transform(new Point2D.Double(r.x + (corner & 1) * r.width, r.y + (corner >> 1) * r.height), null);
          if (box == null) {
            box = new Rectangle2D.Double(p.getX(), p.getY(), 0, 0);
          } else {
            box.add(p);
          }
        }
      }
    }
    return box;
  }

  private static boolean affected(Context context, Vertex v, boolean selectionOnly) {
    // Outside a Diagram every node counts, even with selectionOnly.
    return !selectionOnly || !(context instanceof Diagram) || ((Diagram) context).isSelected(v);
  }

  public void doLayout(Context context) {
    Rectangle2D box = box(context, new AffineTransform(), selectionOnly);
    if (box == null) {
      return;
    }
    AffineTransform linear = new AffineTransform();
    switch (operation) {
      case MIRROR_X:
        // Only y is negated here.
        linear.scale(1, -1);
        break;
      case MIRROR_Y:
        linear.scale(-1, 1);
        break;
      case ROTATE:
        linear.rotate(Math.toRadians(rotationAngle));
        break;
      case SCALE:
        linear.scale(scaleFactor, scaleFactor);
        break;
      // Any unknown operation leaves the linear part as the identity, so nothing moves.
      default:
        break;
    }
    AffineTransform t = new AffineTransform();
    if (operation == TRANSLATE) {
      t.translate(translateX, translateY);
    } else {
      // The steps run right to left: shift the centre to the origin, apply the linear part, and
      // shift back. For example, with centre (100,50) and a 90 degree rotation, (110,50) becomes
      // (10,0), then (0,10), then (100,60).
      t.translate(box.getCenterX(), box.getCenterY());
      t.concatenate(linear);
      t.translate(-box.getCenterX(), -box.getCenterY());
    }
    boolean sizes = operation == SCALE && scaleNodeSize;
    // End points ignore the translation; they turn or mirror with the linear part, and scale only
    // when node sizes scale.
    AffineTransform offsets = operation == TRANSLATE || operation == SCALE && !scaleNodeSize ? new AffineTransform() : linear;

    for (EdgeCursor ec = context.edgeCursor(); ec.valid(); ec.next()) {
      Edge e = ec.current();
      // Edges with an end outside the selection keep their path.
      if (affected(context, e.getSource(), selectionOnly) && affected(context, e.getTarget(), selectionOnly)) {
        SegmentList path = context.getPath(e);
        // The first and last path points are the ends, so the path must hold at least two points.
        Location[] bends = new Location[path.pointCount() - 2];
        int i = 0;
        for (PointIterator it = path.points(); it.ok(); it.next()) {
          if (i > 0 && i <= bends.length) {
            bends[i - 1] = map(t, it.point());
          }
          i++;
        }
        context.setPath(e, map(offsets, context.sourceLocation(e)), map(offsets, context.targetLocation(e)), bends);
      }
    }
    for (NodeCursor nc = context.nodeCursor(); nc.valid(); nc.next()) {
      Vertex v = nc.current();
      if (affected(context, v, selectionOnly)) {
        Rect r = context.boundsOf(v);
        // Only the centre is transformed, so a rotated node keeps its width and height unswapped.
        Point2D c = t.transform(new Point2D.Double(r.x + r.width / 2, r.y + r.height / 2), null);
        double w = sizes ? r.width * scaleFactor : r.width;
        double h = sizes ? r.height * scaleFactor : r.height;
        context.setBounds(v, c.getX() - w / 2, c.getY() - h / 2, w, h);
      }
    }
  }

  private static Location map(AffineTransform t, Location p) {
    // NONE is returned unchanged, whatever the transform.
    if (p.equals(Location.NONE)) {
      return p;
    }
    Point2D q = t.transform(new Point2D.Double(p.x, p.y), null);
    return new Location(q.getX(), q.getY());
  }

  public boolean canLayout(Context context) {
    return true;
  }
}
