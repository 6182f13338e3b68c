/*
 * Models an edge view whose path runs from the start point through an ordered list of control
 * points to the end point, drawn either as a polyline or as a curve. Points are added next to a
 * given point, or at a click on a segment that segmentIndexAt locates, and every change fires a
 * change notification. calcPath picks the path shape and treats self loops with fewer than two
 * points as loops. calcBounds and intersects walk the same start, points, end order. write and
 * read must stay symmetric: a version byte, then the inherited state, then the curved flag.
 */
package app.table;

import app.geom.Rect;
import app.io.FormatException;
import app.reflect.ListNode;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * A view whose path runs through intermediate control points and can be drawn
 * curved. It is written with format version 1; version 0 is read as a
 * non-curved line.
 */
public class CurvedPolyline extends NodeView
{
	/** is the edge to be drawn curved? */
	private boolean curved= false;

	/**
	 * Creates a new curved poly line.
	 */
	public CurvedPolyline()
	{
		super();
	}

	/**
	 * Creates a copy of the given view. The curved flag is only taken over from
	 * another curved poly line.
	 * @param source the view to copy
	 */
	public CurvedPolyline(NodeView source)
	{
		super(source);
		// Other view types carry no curved flag, so their copy starts out straight.
		if(source instanceof CurvedPolyline)
			this.curved= ((CurvedPolyline)source).isCurved();
		else
			curved= false;
	}

	public NodeView createCopy(NodeView from)
	{
		return new CurvedPolyline(from);
	}

	/**
	 * Sets whether the edge is to be drawn curved, and reports a change of the
	 * flag.
	 */
	public void setCurved(boolean flag)
	{
		// Setting the same value fires nothing, so listeners hear only real changes.
		if(flag != curved)
		{
			curved= flag;
			fireChanged();
		}
	}

	/**
	 * Is the edge to be drawn curved?
	 * @return true if the view is curved
	 */
	public boolean isCurved()
	{
		return curved;
	}

	/**
	 * Inserts a new control point next to the given one.
	 * @param x proposed abscissa
	 * @param y proposed ordinate
	 * @param pp the control point next to which the new point is linked
	 * @param surround 0 to link the new point after <code>pp</code>, otherwise
	 *          before it
	 * @return the new control point
	 */
	public PathPoint insertPoint(double x, double y, PathPoint pp, int surround)
	{
		PathPoint pnt= new PathPoint(this, x, y);
		linkPoint(pnt, pp, surround);
		return pnt;
	}

	/**
	 * Links an existing unlinked PathPoint into the edge's list.
	 * @param pnt an unlinked control point
	 * @param pp the control point next to which <code>pnt</code> is linked
	 * @param surround 0 to link <code>pnt</code> after <code>pp</code>,
	 *          otherwise before it
	 */
	public void linkPoint(PathPoint pnt, PathPoint pp, int surround)
	{
		if(surround == 0)
		{
			// The last point, and below it the first point, are linked through their cells
			// directly; any other point is located with findCell.
			if(points.size() > 0 && pp == points.last())
				this.points.insertAfter(pnt, points.lastCell());
			else
				points.insertAfter(pnt, points.findCell(pp));
		}
		else
		{
			if(points.size() > 0 && pp == points.first())
				this.points.insertBefore(pnt, points.firstCell());
			else
				points.insertBefore(pnt, points.findCell(pp));
		}
		fireChanged();
	}

	/**
	 * Creates a new control point at the click location.
	 */
	public PathPoint pointAt(double x, double y)
	{
		int segIndex= segmentIndexAt(x, y);
		// Segment k ends at point k-1, so the new point is linked before that point. For example,
		// with 3 points a click on segment 2 goes before point 1, while segment 4 (last point to
		// end) or a miss falls to addPoint.
		if(segIndex > 0 && segIndex <= points.size())
		{
			PathPoint co= (PathPoint)points.elementAt(segIndex - 1);
			return insertPoint(x, y, co, 1);
		}
		else
			return addPoint(x, y);
	}

	/**
	 * Removes the control point from the edge
	 */
	public PathPoint removePoint(PathPoint co)
	{
		points.remove(co);
		fireChanged();
		return co;
	}

	/**
	 * Returns the 1-based index of the first segment that passes within a
	 * distance of 5 of the point, or 0 if there is none.
	 */
	public int segmentIndexAt(double x, double y)
	{
		// Self loops with fewer than two points use the inherited hit test.
		if(getEdge().isSelfLoop() && pointCount() < 2)
			return super.segmentIndexAt(x, y);
		// Recalculating first keeps the start and end points current for the walk below.
		if(isDirty())
			recalculate();
		Point2D prev= getStartPoint();
		double prevX= prev.getX();
		double prevY= prev.getY();
		int segIndex= 1;
		for(ListNode node= points.firstCell(); node != null; node= node.next(), ++segIndex)
		{
			PathPoint co= (PathPoint)node.getData();
			// 25.0 is a squared distance, so the tolerance is 5 units.
			if(Line2D.ptSegDistSq(prevX, prevY, co.getX(), co.getY(), x, y) < 25.0)
				return segIndex;
			prevX= co.getX();
			prevY= co.getY();
		}
		// check for last segment to endpoint
		Point2D pos= getEndPoint();
		if(Line2D.ptSegDistSq(prevX, prevY, pos.getX(), pos.getY(), x, y) < 25.0)
			return segIndex;
		else
			return 0;
	}

	/**
	 * Computes the bounds of the path, its control points and its visible
	 * labels.
	 * @see NodeView#calcBounds(Rectangle2D.Float)
	 */
	Rectangle2D.Float calcBounds(Rectangle2D.Float bounds)
	{
		Rectangle2D.Float lineBounds;
		// For such self loops the inherited bounds are used, widened by the single control point
		// if there is one.
		if(getEdge().isSelfLoop() && pointCount() < 2)
		{
			lineBounds= super.calcBounds(bounds);
			if(pointCount() == 1)
			{
				PathPoint co= (PathPoint) points.first();
				lineBounds.add(co.getX(), co.getY());
			}
			return lineBounds;
		}
		else
		{
			// The frame is seeded as a 1 by 1 box at the end point, then grown by each control
			// point and by both ports.
			final Point2D psnStart= getEndPoint();
			// A rectangle passed in is reused and overwritten rather than a new one being
			// allocated.
			if(bounds != null)
			{
				lineBounds= bounds;
				lineBounds.setFrame(psnStart.getX(), psnStart.getY(), 1, 1);
			}
			else
				lineBounds= new Rectangle2D.Float((float)psnStart.getX(), (float)psnStart.getY(), 1, 1);
			for(ListNode curr= points.firstCell(); curr != null; curr= curr.next())
			{
				PathPoint coords= (PathPoint)curr.getData();
				lineBounds.add(coords.getX(), coords.getY());
			}
			PortCoordinates start= sourceCoordinates();
			PortCoordinates end= targetCoordinates();
			start.includeInBounds(lineBounds, sourcePort());
			end.includeInBounds(lineBounds, targetPort());
			// Edges are held as doubles so that labels widen the frame only where they stick out;
			// for example, a frame spanning x 10 to 50 and a label box at x 5 of width 20 gives l
			// 5 and keeps r at 50.
			double l= lineBounds.getX();
			double r= l + lineBounds.getWidth();
			double t= lineBounds.getY();
			double b= t + lineBounds.getHeight();
			for(int i= labelCount() - 1; i >= 0; i--)
			{
				EdgeItem sl= getLabel(i);
				if(sl.isVisible())
					if((sl.getText().length() != 0) || (sl.getIcon() != null))
					{
						Rect bnd= sl.getBox();
						r= Math.max(bnd.x + bnd.width, r);
						l= Math.min(bnd.x, l);
						b= Math.max(bnd.y + bnd.height, b);
						t= Math.min(bnd.y, t);
					}
			}
			lineBounds.setFrame(l, t, r - l, b - t);
			return lineBounds;
		}
	}

	/**
	 * Checks whether the rectangle contains a control point or an end point,
	 * intersects a visible label (if <code>withLabels</code> is set) or crosses a
	 * segment of the path.
	 */
	public boolean intersects(Rectangle2D rect, boolean withLabels)
	{
		// If the cached bounds are clean and miss the rectangle, no part can hit, so the walk is
		// skipped.
		if(!isDirty() && cachedBounds != null && !cachedBounds.intersects(rect))
			return false;
		if(points.size() > 0)
		{
			ListNode curr= points.firstCell();
			do
			{
				if(curr == null)
					break;
				PathPoint coords= (PathPoint)curr.getData();
				// Control points come first: any point inside the rectangle is a hit.
				if(rect.contains(coords.getX(), coords.getY()))
					return true;
				curr= curr.next();
			}
			while(!Port.flag);
		}
		Point2D end= getEndPoint();
		if(rect.contains(end))
			return true;
		Point2D start= getStartPoint();
		if(rect.contains(start))
			return true;
		// Labels count only when withLabels is set, and only visible labels with text or an icon.
		if(withLabels)
			for(int i= labelCount() - 1; i >= 0; i--)
			{
				EdgeItem sl= getLabel(i);
				if(sl.isVisible())
					if((sl.getText().length() != 0) || (sl.getIcon() != null))
					{
						Rect bnd= sl.getBox();
						if(rect.intersects(bnd.x, bnd.y, bnd.width, bnd.height))
							return true;
					}
			}
		// Each segment from the start through the control points is tested in order; the final
		// segment to the end point is tested on return.
		double prevX= start.getX(), prevY= start.getY();
		if(points.size() > 0)
		{
			ListNode curr= points.firstCell();
			do
			{
				if(curr == null)
					break;
				PathPoint co= (PathPoint)curr.getData();
				if(rect.intersectsLine(prevX, prevY, co.getX(), co.getY()))
					return true;
				prevX= co.getX();
				prevY= co.getY();
				curr= curr.next();
			}
			while(!Port.flag);
		}
		return rect.intersectsLine(prevX, prevY, end.getX(), end.getY());
	}

	/**
	 * Calculates the path between the given end points. A self loop with fewer
	 * than two control points gets a loop path (a missing control point is first
	 * added above the source); otherwise the path is built curved or as a
	 * polyline, depending on the curved flag.
	 * @param p1 first endpoint
	 * @param p2 second endpoint coordinates
	 */
	protected byte calcPath(Point2D p1, Point2D p2)
	{
		boolean cheapOne= false;
		if(getEdge().isSelfLoop())
		{
			// A self loop without points gets one placed above the start port, higher than it by
			// the port height plus 10; a port at y 100 with height 30 gives a point at y 60.
			if(pointCount() == 0)
			{
				Port port= sourcePort();
				addPoint(sourceCoordinates().xOf(port), sourceCoordinates().yOf(port) - 10 - port.getHeight());
				cheapOne= true;
			}
			else if(pointCount() == 1)
				cheapOne= true;
		}
		if(cheapOne)
			return PathBuilder.loopPath(this, path, p1, p2);
		if(curved)
			return PathBuilder.curvedPath(this, path, p1, p2);
		else
			return PathBuilder.polylinePath(this, path, p1, p2);
	}

	/**
	 * Appends the outline of this view's shape.
	 */
	public void appendOutline(Outline outline)
	{
		outline.append(getShape().getPathIterator(null));
	}

	/**
	 * Writes this object to the given stream. First, the single byte format
	 * version 1 is written, then the inherited state and the curved flag. This
	 * is the reverse operation of {@link #read(ObjectInputStream)}.
	 * @param oos the stream to write onto; this must not be <code>null</code>.
	 * @throws IOException if the stream is unable to write
	 */
	public void write(ObjectOutputStream oos) throws IOException
	{
		// The version byte goes first so that read can choose the layout before reading anything
		// else.
		oos.writeByte(1);
		super.write(oos);
		oos.writeBoolean(curved);
	}

	/**
	 * From the open stream, read the next object and initialize the fields.
	 */
	public void read(ObjectInputStream ois) throws IOException, ClassNotFoundException
	{
		// Version 0 streams carry no flag and load as straight lines; any other byte raises
		// FormatException before the inherited state is read.
		switch(ois.readByte())
		{
		case 1:
			super.read(ois);
			curved= ois.readBoolean();
			break;
		case 0:
			super.read(ois);
			curved= false;
			break;
		default:
			throw new FormatException();
		}
	}
}
