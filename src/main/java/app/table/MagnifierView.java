/*
 * Paints a circular magnifying lens over the view. A square of the diagram around location is
 * rendered through the shared GraphModel at zoom times the view scale into an offscreen image. The
 * corners outside the circle are overwritten, the image is drawn over the lens bounds, and a black
 * outline is stroked. When the view's noDoubleBuffering client property is set, the diagram is
 * instead painted straight into the graphics, clipped to the circle. Both paths queue the view's
 * other highlighters before the renderer paints and drain them afterwards, and paint acts only on
 * alternate calls.
 */
package app.table;

import app.geom.Location;
import app.reflect.NodeList;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Collection;

class MagnifierView implements Highlighter {
   private static final int WHITE = 16777215;
   /**
    * Lens centre in view coordinates; getLensBounds centres its square on this point.
    */
   private Location location;
   /**
    * Radius before division by the view scale, so with scale 2 a radius of 100 gives lens bounds
    * 100 units wide.
    */
   private int radius;
   /**
    * Magnification relative to the view; at exactly 1.0 paint skips the content and draws only the
    * outline.
    */
   private double zoom;
   private GraphModel renderer;
   /**
    * Offscreen image kept between paints and replaced only when smaller than the needed size, so
    * it never shrinks and may be larger than the area drawn from it.
    */
   private BufferedImage buffer;
   /**
    * Starts true, so the very first paint call only re-registers and draws nothing.
    */
   private boolean pending;
   /**
    * Filled by queueNodes and emptied by drainQueue around each renderer paint.
    */
   NodeList nodeQueue;
   private final Host owner;
   private static final long seed = LongTable.combine(
      -2383613725261584067L, 6877469508908652438L, null
   ).advance(268513710187532L);

   MagnifierView(Host owner, GraphModel renderer) {
      this.owner = owner;
      this.pending = true;
      this.nodeQueue = new NodeList();
      this.zoom = 2.0;
      this.radius = 100;
      this.location = Location.ORIGIN;
      this.renderer = renderer;
   }

   public void paint(Graphics2D graphics) {
      long key = seed ^ 0xe79383f71caL;
      boolean breakLoops = Port.breakLoops;
      // Every other call only re-registers this highlighter instead of painting.
      if (this.pending) {
         this.owner.view.remove(this);
         this.owner.view.add(this);
         this.pending = false;
         return;
      }
      this.pending = true;
      // Works on a copy so the transform, clip, colour and stroke changes below are thrown away by
      // the dispose at the end.
      Graphics2D g = (Graphics2D) graphics.create();
      Rectangle2D lensBounds = this.getLensBounds();
      Ellipse2D.Double lens = new Ellipse2D.Double();
      lens.setFrame(lensBounds);
      // The view scale turns the pixel radius into view units, and its inverse later maps the
      // device-sized buffer back.
      double scale = this.owner.view.getScale();
      double inverseScale = 1.0 / scale;
      if (this.zoom != 1.0) {
         // Saved here and restored after either drawing path, so the outline is stroked without
         // the lens translation or clip.
         Shape clip = g.getClip();
         AffineTransform transform = g.getTransform();
         drawing: {
            if (this.owner.view.getClientProperty("MagnifierViewMode.noDoubleBuffering") == null) {
               g.translate(lensBounds.getX(), lensBounds.getY());
               int lensRadius = this.radius;
               int size = 2 * lensRadius;
               // The buffer needs twice the radius in pixels, e.g. radius 100 needs 200 by 200.
               if (this.buffer == null || this.buffer.getWidth() < size || this.buffer.getHeight() < size) {
                  this.buffer = this.createBuffer(g, size, size);
               }
               Graphics2D bufferGraphics = this.buffer.createGraphics();
               bufferGraphics.addRenderingHints(g.getRenderingHints());
               bufferGraphics.setClip(0, 0, size, size);
               // Order matters: other highlighters are queued before the renderer paints and reach
               // the renderer's remove only after it has painted and been attached to the diagram.
               this.queueNodes();
               Diagram diagram = this.owner.getDiagram();
               this.renderer.setDiagram(diagram);
               this.renderer.setSize(size, size);
               // Zoom is multiplied by the view scale because the buffer is in device pixels and
               // is shrunk by 1/scale when drawn.
               this.renderer.setZoom(this.zoom * scale);
               this.renderer.setLocation(this.location.x, this.location.y);
               this.renderer.paint(bufferGraphics);
               diagram.attach(this.renderer);
               this.drainQueue();
               bufferGraphics.dispose();
               int radiusSquared = lensRadius * lensRadius;
               int column = 0;
               // Clear the buffer pixels that lie outside the lens circle.
               columns:
               while (true) {
                  int compared = column;
                  int limit = size;
                  rows:
                  while (true) {
                     if (compared < limit) {
                        if (breakLoops) {
                           break;
                        }
                        int row = 0;
                        while (row < size) {
                           int dx = column - lensRadius;
                           int dy = row - lensRadius;
                           compared = dx * dx + dy * dy;
                           limit = radiusSquared;
                           if (breakLoops) {
                              continue rows;
                           }
                           if (compared > limit) {
                              // Only the size by size corner is touched; a larger reused buffer
                              // keeps whatever lies beyond it, which the source rectangle of
                              // drawImage leaves out.
                              this.buffer.setRGB(column, row, WHITE);
                              if (breakLoops) {
                                 row = Math.max(row, size - row);
                              }
                           } else {
                              // Once a row is inside the circle, every row up to its mirror size -
                              // row is inside too, so the scan jumps there. With radius 100,
                              // column 0 clears rows 0 to 99, stays at row 100 and clears from 101
                              // on, while column 100 is inside at row 0 and jumps past the end.
                              row = Math.max(row, size - row);
                           }
                           row++;
                           if (breakLoops) {
                              break;
                           }
                        }
                        column++;
                        if (!breakLoops) {
                           continue columns;
                        }
                     }
                     // Reached once every column is done; the scale undoes the extra view-scale
                     // zoom so the size-pixel image exactly covers the lens bounds.
                     g.scale(inverseScale, inverseScale);
                     g.drawImage(this.buffer, 0, 0, size, size, 0, 0, size, size, null);
                     break;
                  }
                  if (breakLoops) {
                     break;
                  }
                  // The buffered path has drawn the lens, so the unbuffered drawing below is
                  // skipped.
                  break drawing;
               }
            }
            // Reached only without double buffering: clipping to the circle does the masking that
            // the pixel loop does in the buffered path.
            g.clip(lens);
            g.translate(lensBounds.getX(), lensBounds.getY());
            this.drawUnbuffered(g);
         }
         g.setTransform(transform);
         g.setClip(clip);
      }
      g.setColor(Color.BLACK);
      // The width shrinks as the view scale grows; at scale 2 the stroke is 0.75.
      g.setStroke(new BasicStroke((float) (1.5 * inverseScale)));
      g.draw(lens);
      g.dispose();
   }

   /**
    * Paints straight into the caller's graphics at the plain zoom and relies on the clip set by
    * paint for the round shape.
    */
   private void drawUnbuffered(Graphics2D graphics) {
      this.queueNodes();
      Diagram diagram = this.owner.getDiagram();
      this.renderer.setDiagram(diagram);
      double extraHeight = 20.0 / this.owner.view.getScale();
      this.renderer.setSize((int) (2 * this.radius / this.owner.view.getScale()), (int) (2 * this.radius / this.owner.view.getScale()));
      this.renderer.setZoom(this.zoom);
      this.renderer.setLocation(this.location.x, this.location.y);
      // This later setSize wins: width 2 * radius / scale and height that plus 20 / scale, each
      // truncated to int; radius 100 at scale 2 gives 100 by 110.
      this.renderer.setSize((int) (2 * this.radius / this.owner.view.getScale()), (int) (2 * this.radius / this.owner.view.getScale() + extraHeight));
      this.renderer.paint(graphics);
      diagram.attach(this.renderer);
      this.drainQueue();
   }

   public Rectangle2D getLensBounds() {
      Rectangle2D.Double bounds = new Rectangle2D.Double();
      // Half the side is the radius divided by the view scale; radius 100, scale 2 and location
      // (50, 50) give the frame (0, 0, 100, 100).
      double halfSize = this.radius / this.owner.view.getScale();
      bounds.setFrame(this.location.x - halfSize, this.location.y - halfSize, 2.0 * halfSize, 2.0 * halfSize);
      return bounds;
   }

   public void queueNodes() {
      boolean breakLoops = Port.breakLoops;
      // Skips only the highlighter that Host.getCurrent returns for the owner, and adds every
      // other one both to nodeQueue and to the renderer.
      for (Highlighter highlighter : (Collection<Highlighter>) this.owner.view.getHighlighters()) {
         if (highlighter == Host.getCurrent(this.owner)) {
            continue;
         }
         this.nodeQueue.add(highlighter);
         this.renderer.add(highlighter);
         if (breakLoops) {
            break;
         }
      }
   }

   public void drainQueue() {
      boolean breakLoops = Port.breakLoops;

      // Pops until empty, taking each highlighter off the renderer, so the queue starts empty at the
      // next paint.
      while (!this.nodeQueue.isEmpty()) {
         Highlighter highlighter = (Highlighter) this.nodeQueue.pop();
         this.renderer.remove(highlighter);
         if (breakLoops) {
            break;
         }
      }
   }

   public Rectangle getBounds() {
      Rectangle rectangle = new Rectangle();
      // Rectangle encloses the double bounds in whole-number coordinates, so the result can be a
      // pixel larger than getLensBounds.
      rectangle.setFrame(this.getLensBounds());
      return rectangle;
   }

   public void setLocation(Location location) {
      this.location = location;
   }

   public Location getLocation() {
      return this.location;
   }

   public int getRadius() {
      return this.radius;
   }

   public void setRadius(int radius) {
      this.radius = radius;
   }

   public double getZoom() {
      return this.zoom;
   }

   public void setZoom(double zoom) {
      this.zoom = zoom;
   }

   /**
    * Prefers an image compatible with the target's device and falls back to a plain BufferedImage
    * when the graphics has no device configuration.
    */
   private BufferedImage createBuffer(Graphics2D graphics, int width, int height) {
      GraphicsConfiguration configuration = graphics.getDeviceConfiguration();
      if (configuration != null) {
         return configuration.createCompatibleImage(width, height, 3);
      }
      return new BufferedImage(width, height, 2);
   }
}
