/*
 * Paints a highlight made of an optional line plus any number of head marks, each a pair of
 * crossing diagonals. emitShapes produces every segment once and hands it to a visitor, so paint
 * (drawing) and getBounds (measuring) see exactly the same shapes. The line's direction also turns
 * the marks; without a line they use direction (0, -1).
 */
package app.table;

import app.geom.Direction;
import app.geom.Location;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ArrowPainter implements Highlighter
{

	/**
	 * Distance by which the line is extended beyond each end.
	 */
	private static final double ARROW_LENGTH= 10.0;

	/**
	 * Offset scale for the diagonals; each diagonal spans 6 units in x and 6 in y before rotation.
	 */
	private static final double ARROW_SPREAD= 6.0;

	private final double startX;
	private final double startY;
	private final double endX;
	private final double endY;
	private LineStyle style;
	private boolean hasLine;
	/**
	 * Head locations from addHead; each adds two diagonals.
	 */
	private final List heads;

	/**
	 * Creates a new arrow painter for the line between the given coordinates; the
	 * line is drawn extended by the arrow length at both ends.
	 */
	ArrowPainter(double startAtX, double startAtY, double endAtX, double endAtY)
	{
		this.startX= startAtX;
		this.startY= startAtY;
		this.endX= endAtX;
		this.endY= endAtY;
		heads= new ArrayList(3);
		hasLine= true;
	}

	/**
	 * Creates a new arrow painter drawing the head only.
	 */
	ArrowPainter()
	{
		// The coordinates go unused when there is no line.
		startX= startY= endX= endY= 0;
		heads= new ArrayList(1);
		hasLine= false;
	}

	/**
	 * Paint the arrow using the given graphics context.
	 * @param g the current graphics context. Note that the stroke and color
	 *          settings are restored after function exit, i.e. the argument is
	 *          const on function exit.
	 */
	public void paint(Graphics2D g)
	{
		// save original settings
		Color oldColor= g.getColor();
		Stroke oldStroke= g.getStroke();
		// paint line and arrow heads
		g.setColor(getColor());
		// A default BasicStroke draws thin solid segments whatever stroke the caller had set.
		g.setStroke(new BasicStroke());
		emitShapes(new DrawingVisitor(this, g));
		// restore original settings
		g.setColor(oldColor);
		g.setStroke(oldStroke);
	}

	/* (non-Javadoc)
	 * @see Highlighter#getBounds()
	 */
	public Rectangle getBounds()
	{
		Rectangle2D bounds= new Rectangle2D.Double(0, 0, -1, -1);
		emitShapes(new BoundsVisitor(this, bounds));
		// A width or height still below zero means no shape was added, and the padding is skipped;
		// otherwise 2 units are added on every side.
		if(bounds.getWidth() >= 0 && bounds.getHeight() >= 0)
			bounds.setFrame(
				bounds.getX() - 2,
				bounds.getY() - 2,
				bounds.getWidth() + 4,
				bounds.getHeight() + 4);
		return bounds.getBounds();
	}

	/**
	 * Adds the location of an arrow head.
	 */
	void addHead(Location head)
	{
		heads.add(head);
	}

	/**
	 * A convenience setter for setting the current style.
	 */
	void setStyle(LineStyle style)
	{
		this.style= style;
	}

	/**
	 * Returns the painter's current color, light gray if no style is set.
	 */
	Color getColor()
	{
		if(style == null)
			return Color.LIGHT_GRAY;
		else
			return style.getColor();
	}

	/**
	 * Callback method to paint the arrow primitives onto some attached
	 * implementation.
	 */
	void emitShapes(ShapeVisitor style)
	{
		Line2D.Double line= new Line2D.Double();
		Direction direction= null;
		if(hasLine)
		{
			// For a line from (0,0) to (30,40) the direction is (0.6,0.8), and the drawn line runs
			// from (-6,-8) to (36,48).
			direction= new Direction(endX - startX, endY - startY);
			direction.normalize();
			double offsetX= ARROW_LENGTH * direction.getX();
			double offsetY= ARROW_LENGTH * direction.getY();
			line.setLine(startX - offsetX, startY - offsetY, endX + offsetX,
				endY + offsetY);
			style.visit(line);
		}
		else
			direction= new Direction(0.0, -1.0);
		// set up the line looks
		double vx= direction.getX();
		double vy= direction.getY();
		if(!heads.isEmpty())
		{
			for(Iterator i= heads.iterator(); i.hasNext();)
			{
				Location loc= (Location)i.next();
				// compute the drawing point from the argument
				double fromX= loc.getX();
				double fromY= loc.getY();
				// Shifts the origin so the two diagonals cross at the location; for direction
				// (0,-1) and location (x,y) they run from (x-3,y+3) to (x+3,y-3) and from
				// (x-3,y-3) to (x+3,y+3).
				fromX= fromX - 3.0 * (vx - vy);
				fromY= fromY - 3.0 * (vx + vy);
				// paint the first diagonal of the head
				line.setLine(fromX, fromY,
					fromX + vx * ARROW_SPREAD - vy * ARROW_SPREAD,
					fromY + vy * ARROW_SPREAD + vx * ARROW_SPREAD);
				style.visit(line);
				// paint the second diagonal of the head
				line.setLine(fromX + vx * ARROW_SPREAD, fromY + vy * ARROW_SPREAD,
					fromX - vy * ARROW_SPREAD, fromY + vx * ARROW_SPREAD);
				style.visit(line);
			}
		}
	}

}
