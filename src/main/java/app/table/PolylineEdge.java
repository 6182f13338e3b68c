/*
 * Edge shown as a polyline through a list of bend points, with hit testing, bounds and
 * serialization built on it. Hit testing checks each segment from the source port through every
 * bend to the target port against a 5-unit distance. When the edge is curved, bounds and
 * intersection use every bend and both port points; otherwise only anchor bends are added.
 */
package app.table;

import app.io.FormatException;
import app.reflect.ListNode;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class PolylineEdge extends NodeView {
   private static final double CURVE_FACTOR = 0.75D;

   public PolylineEdge() {
   }

   public PolylineEdge(NodeView source) {
      super(source);
   }

   /**
    * Returns the same subclass so copies keep their polyline behavior.
    */
   public NodeView createCopy(NodeView source) {
      return new PolylineEdge(source);
   }

   /**
    * Creates the bend at the given point and places it next to the reference bend with insertBend.
    */
   public PathPoint addBend(double x, double y, PathPoint reference, int position) {
      PathPoint bend = new PathPoint(this, x, y);
      this.insertBend(bend, reference, position);
      return bend;
   }

   /**
    * Position 0 inserts the bend before the reference, any other value after it; the edge is
    * refreshed so its geometry follows the new bend list.
    */
   public void insertBend(PathPoint bend, PathPoint reference, int position) {
      if (position == 0) {
         this.points.insertBefore(bend, this.points.findCell(reference));
         if (Port.ENABLED) {
            this.points.insertAfter(bend, this.points.findCell(reference));
         }
      } else {
         this.points.insertAfter(bend, this.points.findCell(reference));
      }

      this.fireChanged();
   }

   /**
    * The new bend goes before the bend that ends the hit segment, or after the last bend (first
    * on an edge without bends) for the segment to the target; a miss returns null and adds nothing.
    */
   public PathPoint bendAt(double x, double y) {
      int segment = this.hitSegment(x, y);
      return segment < 0 ? null : segment < this.points.size() ? this.addBend(x, y, (PathPoint)this.points.elementAt(segment), 0) : this.addBend(x, y, (PathPoint)this.points.last(), 1);
   }

   public boolean containsPoint(double x, double y) {
      // Curved edges are tested against their segments with segmentIndexAt; straight ones use the
      // inherited test.
      return !this.isCurved() ? super.containsPoint(x, y) : this.hitSegment(x, y) >= 0;
   }

   /**
    * The edge is refreshed after removal and the same bend is returned to the caller.
    */
   public PathPoint removePoint(PathPoint bend) {
      this.points.remove(bend);
      this.fireChanged();
      return bend;
   }

   // index of the segment passing within 5 units of the point, or -1
   private int hitSegment(double x, double y) {
      boolean enabled = Port.ENABLED;
      // The first segment starts at the source port's coordinates.
      double startX = this.sourceCoordinates().xOf(this.sourcePort());
      double startY = this.sourceCoordinates().yOf(this.sourcePort());
      int index = 0;

      ListNode cursor;
      double distance;
      int side;
      for(cursor = this.points.firstCell(); cursor != null; cursor = cursor.next()) {
         PathPoint bend = (PathPoint)cursor.getData();
         double endX = bend.getX();
         double endY = bend.getY();
         distance = Line2D.ptSegDist(startX, startY, endX, endY, x, y);
         // A distance exactly 5 does not count as a hit; for example, a point 3 units from the
         // first segment returns 0, while one 7 units away moves on to the next segment.
         side = distance < 5.0D ? -1 : (distance == 5.0D ? 0 : 1);
         if (enabled) {
            return side < 0 ? index : -1;
         }

         if (side < 0) {
            return index;
         }

         // Each bend ends one segment and starts the next, so the index counts segments from the
         // source side.
         startX = endX;
         startY = endY;
         ++index;
         if (enabled) {
            break;
         }
      }

      // The final segment runs from the last bend, or from the source if there are no bends, to
      // the target port.
      distance = Line2D.ptSegDist(startX, startY, this.targetCoordinates().xOf(this.targetPort()), this.targetCoordinates().yOf(this.targetPort()), x, y);
      side = distance < 5.0D ? -1 : (distance == 5.0D ? 0 : 1);
      if (side < 0) {
         return index;
      } else {
         return -1;
      }
   }

   /**
    * Mode 0 builds a polyline through the bends; any other mode builds a curve.
    */
   protected byte calcPath(Point2D start, Point2D end) {
      return this.getMode() == 0 ? PathBuilder.polylinePath(this, this.path, start, end) : PathBuilder.curvedPath(this, this.path, start, end);
   }

   /**
    * Grows the given rectangle in place from the inherited bounds.
    */
   public Rectangle2D.Float calcBounds(Rectangle2D.Float bounds) {
      boolean enabled = Port.ENABLED;
      bounds = super.calcBounds(bounds);
      ListNode cursor;
      PathPoint bend;
      // A curved path can pass through every bend, so all bends and both end points are added.
      if (this.isCurved()) {
         for(cursor = this.points.firstCell(); cursor != null; cursor = cursor.next()) {
            bend = (PathPoint)cursor.getData();
            bounds.add(bend.getX(), bend.getY());
            if (enabled) {
               return bounds;
            }

            if (enabled) {
               break;
            }
         }

         Port sourcePort = this.sourcePort();
         PortCoordinates sourceCoordinates = this.sourceCoordinates();
         bounds.add(sourceCoordinates.xOf(sourcePort), sourceCoordinates.yOf(sourcePort));
         Port targetPort = this.targetPort();
         PortCoordinates targetCoordinates = this.targetCoordinates();
         bounds.add(targetCoordinates.xOf(targetPort), targetCoordinates.yOf(targetPort));
         if (!enabled) {
            return bounds;
         }
      }

      // For a straight polyline only anchor bends add to the bounds.
      cursor = this.points.firstCell();

      while(cursor != null) {
         bend = (PathPoint)cursor.getData();
         if (bend.isAnchor()) {
            bounds.add(bend.getX(), bend.getY());
         }

         cursor = cursor.next();
         if (enabled) {
            break;
         }
      }
      return bounds;
   }

   /**
    * The inherited test runs first; further points are checked only if it reports no intersection.
    */
   public boolean intersects(Rectangle2D bounds, boolean withLabels) {
      boolean enabled = Port.ENABLED;
      if (super.intersects(bounds, withLabels)) {
         return true;
      } else {
         ListNode cursor;
         PathPoint bend;
         Port sourcePort;
         PortCoordinates sourceCoordinates;
         // A curved edge counts as intersecting if any bend, the source point or the target point
         // lies inside the rectangle.
         if (this.isCurved()) {
            for(cursor = this.points.firstCell(); cursor != null; cursor = cursor.next()) {
               bend = (PathPoint)cursor.getData();
               boolean contained = bounds.contains(bend.getX(), bend.getY());
               if (enabled) {
                  return contained;
               }

               if (contained) {
                  return true;
               }

               if (enabled) {
                  break;
               }
            }

            sourcePort = this.sourcePort();
            sourceCoordinates = this.sourceCoordinates();
            if (bounds.contains(sourceCoordinates.xOf(sourcePort), sourceCoordinates.yOf(sourcePort))) {
               return true;
            }

            Port targetPort = this.targetPort();
            PortCoordinates targetCoordinates = this.targetCoordinates();
            if (bounds.contains(targetCoordinates.xOf(targetPort), targetCoordinates.yOf(targetPort))) {
               return true;
            }
         } else {
            // Otherwise only anchor bends inside the rectangle count.
            for(cursor = this.points.firstCell(); cursor != null; cursor = cursor.next()) {
               bend = (PathPoint)cursor.getData();
               boolean anchor = bend.isAnchor();
               if (enabled) {
                  return anchor;
               }

               if (anchor && bounds.contains(bend.getX(), bend.getY())) {
                  return true;
               }

               if (enabled) {
                  break;
               }
            }
         }

         return false;
      }
   }

   /**
    * Plain bends are painted first so the highlighted ones are drawn on top.
    */
   protected void paintHighlightedBends(Graphics2D graphics) {
      super.paintBends(graphics);
      super.paintHighlightedBends(graphics);
   }

   /**
    * A leading version byte 0 lets read check the format before reading the inherited
    * data.
    */
   public void write(ObjectOutputStream stream) throws IOException {
      stream.writeByte(0);
      super.write(stream);
   }

   public void read(ObjectInputStream stream) throws IOException, ClassNotFoundException {
      // Any version byte other than 0 ends in FormatException.
      switch(stream.readByte()) {
      case 0:
         super.read(stream);
         if (Port.ENABLED) {
            break;
         }

         return;
      default:
         break;
      }

      throw new FormatException();
   }
}
