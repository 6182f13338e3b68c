/*
 * Base of the image writers. createRenderView makes an offscreen view of the diagram without a
 * background; an export makes it the current view. Writing renders the diagram's current view
 * into an image, sized by the Sizing set on that view, with or without antialiasing, alpha and
 * marks on the selected nodes, and hands the image to the subclass's writer.
 */
package app.io;

import app.output.Sizing;
import app.reflect.NodeCursor;
import app.table.Diagram;
import app.table.GraphModel;
import app.table.Port;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class ImageOutputHandler extends IOHandler {
  private boolean selectionPainting;
  private boolean antialiasing = true;

  public void setSelectionPainting(boolean paint) {
    selectionPainting = paint;
  }

  public void setAntialiasing(boolean antialiasing) {
    this.antialiasing = antialiasing;
  }

  /** A new view of the diagram, registered with it, that paints no background. */
  public GraphModel createRenderView(Diagram diagram) {
    GraphModel view = new GraphModel(diagram);
    view.setBackgroundPainter(null);
    return view;
  }

  /** Whether the image keeps an alpha channel. */
  protected abstract boolean hasAlpha();

  protected abstract void writeImage(BufferedImage image, OutputStream out) throws IOException;

  protected void write(Diagram diagram, OutputStream out) throws IOException {
    writeImage(render(diagram.getCurrentView()), out);
  }

  protected void read(Diagram diagram, InputStream in) throws IOException {
    throw new IOException("An image cannot be read as a diagram");
  }

  /** The view painted into a new image of the size its Sizing gives it. */
  BufferedImage render(GraphModel view) {
    Sizing sizing = Sizing.of(view);
    if (sizing != null) {
      sizing.apply(view);
    }
    boolean alpha = hasAlpha();
    BufferedImage image = new BufferedImage(view.getWidth(), view.getHeight(),
        alpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    if (!alpha) {
      g.setColor(Color.WHITE);
      g.fillRect(0, 0, image.getWidth(), image.getHeight());
    }
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasing
        ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
    view.paint(g);
    if (selectionPainting) {
      g.scale(view.getScale(), view.getScale());
      g.translate(-view.getViewX(), -view.getViewY());
      g.setColor(Color.BLUE);
      g.setStroke(new BasicStroke(3));
      Diagram diagram = view.getDiagram();
      for (NodeCursor nc = diagram.selectedNodes(); nc.valid(); nc.next()) {
        Port p = diagram.portOf(nc.current());
        g.draw(new Rectangle2D.Double(p.getX(), p.getY(), p.getWidth(), p.getHeight()));
      }
    }
    g.dispose();
    return image;
  }
}
