/*
 * JPanel that computes its minimum and preferred sizes once and returns those same Dimension
 * objects afterwards; it also acts as a validate root, so revalidation from inside stops here.
 */
package app.options;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JPanel;

final class CachedSizePanel extends JPanel
{
  private Dimension cachedMinimum;
  
  private Dimension cachedPreferred;
  
  public CachedSizePanel()
  {
    super();
  }
  
  public CachedSizePanel(boolean isDoubleBuffered)
  {
    super(isDoubleBuffered);
  }
  
  public CachedSizePanel(LayoutManager layout)
  {
    super(layout);
  }
  
  public CachedSizePanel(LayoutManager layout, boolean isDoubleBuffered)
  {
    super(layout,isDoubleBuffered);
  }
  
  public boolean isValidateRoot()
  {
    return true;
  }
    
  public Dimension getMinimumSize()
  {
    if (cachedMinimum==null)
      cachedMinimum = super.getMinimumSize();
    return cachedMinimum;
  }

  public Dimension getMaximumSize()
  {
    return super.getMaximumSize();
  }
  
  public Dimension getPreferredSize()
  {
    if (cachedPreferred==null)
      cachedPreferred = super.getPreferredSize();
    return cachedPreferred;
  }
  
  /**
   * Dropping the cache makes the next getPreferredSize report the new explicit size; nothing
   * clears cachedMinimum, so the first minimum size is kept.
   */
  public void setPreferredSize(Dimension size)
  {
    cachedPreferred = null;
    super.setPreferredSize(size);
  }
 
 
}
