/*
 * Paints a selection outline in one of two modes, chosen by the active flag. When inactive, every
 * selected element gets a thin outline, lastItem gets a thick one, and getBounds returns the
 * cached enclosing rectangle. When active, only the current label or edge item is outlined, using
 * bounds computed by the selection's geometry objects together with userData. The enabled and
 * flagged switches decide, for labels and edge items respectively, whether an outline follows an
 * element's own bounds or its bounding box. The cached rectangle is computed only in the
 * constructor and by updateBounds.
 */
package app.table;

import layout.Element;
import app.geom.Bounds;
import app.geom.Location;
import app.geom.Rect;
import app.reflect.ElementIterator;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Line2D;

class SelectionHighlighter implements Highlighter
{

  private final Selection sel;
  private final BasicStroke thickStroke;
  private final BasicStroke thinStroke;
  /**
   * When true, paint and getBounds work on the current label or edge item only, instead of on the
   * whole selection.
   */
  private boolean active;
  /**
   * enabled applies when the current item is a Label and flagged when it is an EdgeItem; each
   * makes outlines use the bounding box rather than the item's own bounds.
   */
  private boolean enabled;
  private boolean flagged;

  /**
   * The Rectangle that encloses all selected objects.
   */
  private Rectangle boundsRect;

  /**
   * The item that is painted with the thick stroke.
   */
  private Element lastItem;

  /**
   * Extra data passed on to the bounds computations.
   */
  private Object userData;


  SelectionHighlighter( Selection s )
  {
    this.sel = s;

    // The thick width of 3 is also the margin that updateBounds adds on every side of the cached
    // rectangle.
    this.thickStroke = new BasicStroke( 3f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER );
    this.thinStroke = new BasicStroke( 1f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER );

    this.enabled = true;
    this.flagged = false;

    updateBounds();
  }


  @Override
  public Rectangle getBounds()
  {
    if (isActive())
    {
      // Labels are measured with edgeBox and edge items with nodeBox; any other current item
      // yields an empty rectangle with negative size.
      if (sel.currentItem instanceof Label)
      {
        return toPixelRect( edgeBox( Selection.getLabel( sel ) ) );
      }
      else if (sel.currentItem instanceof EdgeItem)
      {
        return toPixelRect( nodeBox( Selection.getEdgeItem( sel ) ) );
      }
      else
      {
        return new Rectangle( 0, 0, -1, -1 );
      }
    }
    else
    {
      return boundsRect;
    }
  }


  private Rectangle toPixelRect( Bounds b )
  {
    // Floors the origin but ceils width and height separately; for example x=1.5 and width=2.2
    // give x=1 and width=3.
    Rect r = b.getBoundingBox();
    return new Rectangle(
      (int) Math.floor( r.getX() ),
      (int) Math.floor( r.getY() ),
      (int) Math.ceil( r.getWidth() ),
      (int) Math.ceil( r.getHeight() ) );
  }


  @Override
  public void paint( Graphics2D gfx )
  {
    if (isActive())
    {
      paintHighlight( gfx );
    }
    else
    {
      paintSelection( gfx );
    }
  }


  /**
   * Paints the current selection.
   */
  private void paintSelection( Graphics2D gfx )
  {
    // Saves the stroke and colour so the caller's graphics state is restored after drawing.
    Stroke prevStroke = gfx.getStroke();
    Color prevColor = gfx.getColor();
    gfx.setColor( Selection.getHighlightColor() );

    // A null selection list yields no iterator, so the loop is skipped; lastItem is skipped here
    // so that it is drawn only once, with the thick stroke after the loop.
    for (ElementIterator it = Selection.getSelectedItems( sel ) != null ? Selection.getSelectedItems( sel ).cursor() : null;
         it != null && it.valid(); it.next())
    {
      Element item = (Element) it.current();
      if (!item.equals( lastItem ))
      {
        drawItemOutline( gfx, item, thinStroke );
      }
    }

    // the last item gets the thick stroke
    drawItemOutline( gfx, lastItem, thickStroke );

    gfx.setStroke( prevStroke );
    gfx.setColor( prevColor );
  }


  private void drawItemOutline( Graphics2D gfx, Element item, Stroke st )
  {
    // Null is ignored, which covers a lastItem that was never set.
    if (item == null)
      return;

    gfx.setStroke( st );
    // Reuses one shared line object from ShapeCache for every side instead of allocating one per
    // segment.
    Line2D.Double side = ShapeCache.getInstance().line;
    Location[] corners;

    // The choice depends on the type of the selection's current item, not on the item being drawn,
    // so every item in the selection switches mode together.
    if ((sel.currentItem instanceof Label) && this.isEnabled() ||
        (sel.currentItem instanceof EdgeItem) && this.isFlagged())
    {
      // outline the bounding box instead of the item's own bounds
      corners = Bounds.getCorners( new Bounds( item.getBoundingBox() ) );
    }
    else
    {
      corners = Bounds.getCorners( item.getBounds() );
    }
    for (int i = 0; i < corners.length; ++i)
    {
      // Connects each corner to its predecessor and wraps corner 0 to the last one, so four
      // corners give the sides 0-3, 1-0, 2-1 and 3-2.
      int j = i == 0 ? corners.length - 1 : i - 1;
      side.setLine( corners[i].getX(), corners[i].getY(), corners[j].getX(), corners[j].getY() );
      gfx.draw( side );
    }
  }


  /**
   * Paints the item that is to be associated with the highlighter.
   */
  private void paintHighlight( Graphics2D gfx )
  {
    // Any other kind of current item paints nothing.
    if (sel.currentItem instanceof EdgeItem)
    {
      Bounds b = nodeBox( Selection.getEdgeItem( sel ) );
      drawRectOutline( gfx, b );
    }
    else if (sel.currentItem instanceof Label)
    {
      Bounds b = edgeBox( Selection.getLabel( sel ) );
      drawRectOutline( gfx, b );
    }
  }


  private Bounds nodeBox( EdgeItem ei )
  {
    // The item's bounds come from its screen rectangle together with its node view and that view's
    // position.
    NodeView no = ei.getNodeView();
    return Selection.getEdgeItemGeometry( sel ).calcItemBounds( ei.getScreenBounds().getBoundingBox(), no, no.getX(), no.getY(), userData );
  }


  private Bounds edgeBox( Label k )
  {
    return Selection.getLabelGeometry( sel ).calcLabelBounds( k.getScreenBounds().getBoundingBox(), k.getOwner(), userData );
  }


  /**
   * Paints the given Rectangle outline.
   */
  private void drawRectOutline( Graphics2D gfx, Bounds b )
  {
    Color paintColor = gfx.getColor();
    Stroke prevStroke = gfx.getStroke();

    gfx.setColor( Selection.getHighlightColor() );
    // A new stroke with the same settings as thickStroke.
    gfx.setStroke( new BasicStroke( 3f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER ) );
    Line2D.Double side = ShapeCache.getInstance().line;
    Location[] corners;

    if ((sel.currentItem instanceof Label) && this.isEnabled() ||
        (sel.currentItem instanceof EdgeItem) && this.isFlagged())
    {
      // outline the bounding box instead of the given bounds
      corners = Bounds.getCorners( new Bounds( b.getBoundingBox() ) );
    }
    else
    {
      corners = Bounds.getCorners( b );
    }
    for (int i = 0; i < corners.length; ++i)
    {
      int j = i == 0 ? corners.length - 1 : i - 1;
      side.setLine( corners[i].getX(), corners[i].getY(), corners[j].getX(), corners[j].getY() );
      gfx.draw( side );
    }

    gfx.setColor( paintColor );
    gfx.setStroke( prevStroke );
  }


  /**
   * Sets the item that is painted with the thick stroke.
   */
  void setLastItem( Element o )
  {
    this.lastItem = o;
  }


  void setUserData( Object ud )
  {
    this.userData = ud;
  }


  private void updateBounds()
  {
    // A missing or empty selection leaves the cached rectangle null, and getBounds returns that
    // null while inactive.
    if (Selection.getSelectedItems( sel ) == null || Selection.getSelectedItems( sel ).isEmpty())
    {
      this.boundsRect = null;
      return;
    }

    // Starting from the extreme values lets the first item set all four limits.
    double minX = Double.MAX_VALUE;
    double minY = Double.MAX_VALUE;
    double maxX = -Double.MAX_VALUE;
    double maxY = -Double.MAX_VALUE;

    for (ElementIterator it = Selection.getSelectedItems( sel ).cursor(); it.valid(); it.next())
    {
      Element item = (Element) it.current();
      Rect rb = item.getBoundingBox();
      minX = Math.min( minX, rb.getX() );
      minY = Math.min( minY, rb.getY() );
      maxX = Math.max( maxX, rb.getX() + rb.getWidth() );
      maxY = Math.max( maxY, rb.getY() + rb.getHeight() );
    }
    // Example: one item at (10,20) sized 30x40 with a border of 3 gives a rectangle at (7,17)
    // sized 36x46.
    double borderThickness = thickStroke.getLineWidth();
    this.boundsRect = new Rectangle(
      (int) Math.floor( minX - borderThickness ),
      (int) Math.floor( minY - borderThickness ),
      (int) Math.ceil( maxX - minX + 2 * borderThickness ),
      (int) Math.ceil( maxY - minY + 2 * borderThickness ) );
  }


  public boolean isActive()
  {
    return active;
  }


  /**
   * Only the flag changes; the next paint or getBounds call uses the new mode.
   */
  public void setActive( boolean active )
  {
    this.active = active;
  }


  public boolean isEnabled()
  {
    return enabled;
  }


  public void setEnabled( boolean b )
  {
    this.enabled = b;
  }


  public boolean isFlagged()
  {
    return flagged;
  }


  public void setFlagged( boolean b )
  {
    this.flagged = b;
  }

}
