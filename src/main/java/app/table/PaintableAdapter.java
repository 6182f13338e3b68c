/*
 * Presents a painter as a Paintable. paint forces the painter active for the call and then
 * restores its previous state; getBounds returns one reused rectangle filled by the painter.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * An adapter to render a {@link BoundedPainter} as a {@link Paintable}; the
 * painter is switched active while it paints.
 */
final class PaintableAdapter implements Paintable
{
	private final BoundedPainter painter;
	private final Rectangle bounds;

	PaintableAdapter(BoundedPainter a_painter)
	{
		painter= a_painter;
		bounds= new Rectangle();
	}

	/*
	 * @see Paintable#paintOverlay(java.awt.Graphics2D)
	 */
	public void paintOverlay(Graphics2D g2d)
	{
	}

	/*
	 * @see Paintable#paint(java.awt.Graphics2D)
	 */
	public void paint(Graphics2D g2d)
	{
		boolean tmp= painter.isActive();
		painter.setActive(true);
		painter.paint(g2d);
		painter.setActive(tmp);
	}

	/*
	 * @see Paintable#getBounds()
	 */
	public Rectangle getBounds()
	{
		// Negative width and height mark the rectangle as holding nothing before the painter adds
		// its bounds; the same object returns on every call, so keep a copy if you need it.
		bounds.width= -1;
		bounds.height= -1;
		painter.addBounds(bounds);
		return bounds;
	}

}
