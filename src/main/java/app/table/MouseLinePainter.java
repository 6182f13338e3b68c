/*
 * Paints a horizontal bar at the anchor's height and a marker at the anchor. The bar spans from
 * the smaller to the larger x of the anchor and the mouse location, extended 60 units past each.
 * getBounds covers the bar with 10 extra units on the left and reaches 20 above and below the
 * anchor.
 */
package app.table;

import app.geom.Location;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

/**
 * A Highlighter that paints a horizontal line through the anchor, spanning
 * the anchor and the new mouse location, and a marker at the anchor.
 */
class MouseLinePainter implements Highlighter
{
	private final Location newMouseCoordinates;
	private final LineTool owner;

	MouseLinePainter(LineTool a_owner, Location a_newMouseCoordinates)
	{
		owner= a_owner;
		newMouseCoordinates= a_newMouseCoordinates;
	}

	public void paint(Graphics2D g)
	{
		double originResultX= Math.min(owner.getAnchor().x, newMouseCoordinates.x);
		// Both values are x coordinates: the smaller and the larger of anchor and mouse.
		double originResultY= Math.max(owner.getAnchor().x, newMouseCoordinates.x);
		Line2D.Double bar=
			new Line2D.Double(
				originResultX - 60.0,
				owner.getAnchor().y,
				originResultY + 60.0,
				owner.getAnchor().y);
		g.draw(bar);
		MarkerPainter.paintMarker(
			g,
			owner.getAnchor().x,
			owner.getAnchor().y);
	}

	public Rectangle getBounds()
	{
		double originResultX= Math.min(owner.getAnchor().x, newMouseCoordinates.x);
		double originResultY= Math.max(owner.getAnchor().x, newMouseCoordinates.x);
		// For anchor x 100 and mouse x 40 the bar runs from -20 to 160, and the bounds start at x
		// -30 with width 190, ending at 160.
		return new Rectangle(
			(int)(originResultX - 60.0 - (10.0)),
			(int)(owner.getAnchor().y - (20.0)),
			(int)(originResultY - originResultX + 130.0),
			2 * (int)(20.0 + 0.5));
	}
}
