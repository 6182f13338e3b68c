/*
 * Node realizer for group nodes that keeps an open or closed state, a minimum size, label and
 * content insets, and an auto-resize flag. When its graph holder has a layout provider, layout
 * work goes to that provider through updateNode: on every insets change, before bounds are applied
 * in updateBounds, and lazily in getBounds while the realizer is dirty. The same condition selects
 * a cached GroupUi in getUi. State is copied between realizers in copyDataFrom, and it is written
 * and read in a fixed field order behind a version byte. Static helpers give package code direct
 * access to single fields.
 */
package app.hierarchy;

import app.geom.Insets2D;
import app.io.FormatException;
import app.table.GraphHolder;
import app.table.LongTable;
import app.table.NodeRealizer;
import app.table.Port;
import app.table.ScaleSource;
import app.table.HandlerRegistry;

import java.awt.Insets;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

/**
 * A realizer for group nodes that can be closed and opened.
 */
public class GroupNodeRealizer extends NodeRealizer implements GroupRealizer
{

  /**
   * Starts true; copyDataFrom turns it off while copying and then takes the source's value.
   */
  private boolean autoResize = true;
  private boolean groupClosed;

  /**
   * Set when the closed state changes or when bounds are updated with a layout provider present;
   * getBounds then asks the provider for an update before returning bounds.
   */
  private boolean dirty;

  /**
   * Minimum size used as the frame size when the group is closed; opening the group replaces it
   * with the current size.
   */
  private double minimumWidth = 100;
  private double minimumHeight = 80;

  private double labelInsetLeft;
  private double labelInsetTop;
  private double labelInsetBottom;
  private double labelInsetRight;
  /**
   * Content insets default to 15 on every side, and label insets to 0.
   */
  private double contentInsetLeft = 15;
  private double contentInsetTop = 15;
  private double contentInsetBottom = 15;
  private double contentInsetRight = 15;

  /**
   * Reentry guard: updateBounds skips all work while the layout provider is inside an updateNode
   * call started from updateBounds.
   */
  private boolean updating;
  /**
   * GroupUi kept while a layout provider exists, so that getUi returns the same instance each
   * time; cleared as soon as the provider is gone.
   */
  private GroupUi cachedUi;

  /**
   * Class objects loaded by name on first use in createMappings and reused afterwards.
   */
  static Class layoutProviderConfigClass;
  static Class handleConfigClass;
  static Class positionConfigClass;
  static Class shapeConfigClass;
  static Class sizeConfigClass;
  static Class labelConfigClass;
  static Class containerConfigClass;

  private static final long KEY =
          LongTable.combine(-2666178908806679243L, -948593508789821217L, null).advance(227156171720218L);

  /**
   * Creates an <code>GroupNodeRealizer</code> object with default settings.
   */
  public GroupNodeRealizer()
  {
    setAutoResize(true);
  }
  
  public GroupNodeRealizer(Port spec)
  {
    // Field initializers run only after super(spec) returns, so the group settings are copied
    // here, after them. A spec of another realizer type keeps the defaults: auto resize on, a
    // minimum of 100 by 80 and content insets of 15.
    super(spec);
    
    if(spec instanceof GroupNodeRealizer)
    {
      copyDataFrom((GroupNodeRealizer)spec);
    }
  }
  
  /**
   * Copies the settings of the given realizer, including the group settings of a <code>GroupNodeRealizer</code>.
   */
  protected void copyDataFrom(NodeRealizer r)
  {
    // Auto resize is off while the base data is copied. It is restored from the source at the end,
    // so for a source that is not a GroupNodeRealizer it stays off.
    setAutoResize(false);
    super.copyDataFrom(r);

    if (r instanceof GroupNodeRealizer)
    {
      GroupNodeRealizer gnr = (GroupNodeRealizer) r;

      setLabelInsets(gnr.getLabelInsets());
      setContentInsets(gnr.getContentInsets());

      // Minimum sizes are set before the closed state, so a closing setGroupClosed sizes the frame
      // from the copied minimum; setGroupClosed acts only if the state differs.
      setMinimumWidth(gnr.getMinimumWidth());
      setMinimumHeight(gnr.getMinimumHeight());
      setGroupClosed(gnr.isGroupClosed());
      setAutoResize(gnr.isAutoResize());
    }
  }

  /**
   * Creates the mappings from classes to the event handlers used by realizers of this class.
   *
   * @return the new event handler mappings.
   */
  public static Map createMappings()
  {
    long key = KEY ^ 0x5707bed3fa5bL;
    Map map = getEventMappings().createMap();
    HandlerRegistry registry = new HandlerRegistry();
    // Three loaded classes share one GroupLayoutProvider, and four share one GroupConfigHandler
    // built on a new HandlerRegistry, all placed into the base class's event-mapping map.
    GroupConfigHandler configHandler = new GroupConfigHandler(registry);
    GroupLayoutProvider layoutProvider = new GroupLayoutProvider();

    // Each class is loaded on the first call and cached in its static field; a missing class
    // raises NoClassDefFoundError through loadClass.
    map.put(layoutProviderConfigClass != null ? layoutProviderConfigClass : (layoutProviderConfigClass = loadClass ("app.table.LayoutProviderConfig")), layoutProvider);
    map.put(handleConfigClass != null ? handleConfigClass : (handleConfigClass = loadClass ("app.table.HandleConfig")), layoutProvider);
    map.put(positionConfigClass != null ? positionConfigClass : (positionConfigClass = loadClass ("app.table.PositionConfig")), layoutProvider);

    map.put(shapeConfigClass != null ? shapeConfigClass : (shapeConfigClass = loadClass ("app.table.ShapeConfig")), configHandler);
    map.put(sizeConfigClass != null ? sizeConfigClass : (sizeConfigClass = loadClass ("app.table.SizeConfig")), configHandler);
    map.put(labelConfigClass != null ? labelConfigClass : (labelConfigClass = loadClass ("app.table.LabelConfig")), configHandler);
    map.put(containerConfigClass != null ? containerConfigClass : (containerConfigClass = loadClass ("app.table.ContainerConfig")), configHandler);

    return map;
  }

  /**
   * Lets the layout provider update this group before the bounds are applied.
   *
   * @param r the specified rectangle
   */
  public void updateBounds(Rectangle2D r)
  {
    if (updating)
    {
      return;
    }

    // With a layout provider, the realizer is marked dirty and the provider updates it before the
    // base class applies r. The updating flag stops a nested updateBounds from repeating this, and
    // finally resets it even if updateNode throws.
    if (graphHolder.layoutProvider != null)
    {
      setDirty(true);
      try
      {
        updating = true;
        graphHolder.layoutProvider.updateNode(this);
      } finally
      {
        updating = false;
      }
    }

    super.updateBounds(r);
  }

  /**
   * Returns whether auto resize is enabled.
   *
   * @return <code>true</code> if auto resize is enabled; <code>false</code> otherwise.
   * @see #setAutoResize(boolean)
   */
  public boolean isAutoResize()
  {
    return autoResize;
  }

  /**
   * Enables or disables auto resize.
   *
   * @param autoResize <code>true</code> to enable auto resize; <code>false</code> otherwise.
   * @see #isAutoResize()
   */
  public void setAutoResize(final boolean autoResize)
  {
    this.autoResize = autoResize;
  }

  public boolean isGroupClosed()
  {
    return groupClosed;
  }

  public boolean isDirty()
  {
    return dirty;
  }

  public void setDirty(final boolean dirty)
  {
    this.dirty = dirty;
  }

  /**
   * Returns the minimum width of this group.
   */
  public double getMinimumWidth()
  {
    return minimumWidth;
  }

  /**
   * Sets the minimum width of this group.
   *
   * @param minimumWidth the new minimum width.
   */
  public void setMinimumWidth(final double minimumWidth)
  {
    this.minimumWidth = minimumWidth;
  }

  /**
   * Returns the minimum height of this group.
   */
  public double getMinimumHeight()
  {
    return minimumHeight;
  }

  /**
   * Sets the minimum height of this group.
   *
   * @param minimumHeight the new minimum height.
   */
  public void setMinimumHeight(final double minimumHeight)
  {
    this.minimumHeight = minimumHeight;
  }

  /**
   * Creates a new <code>GroupNodeRealizer</code> object as a copy of the given one.
   */
  public Port createCopy(Port r)
  {
    return new GroupNodeRealizer(r);
  }

  /**
   * Updates the closed state of this group node.
   * Closing applies the minimum size to the frame; opening takes the current size as the new minimum size.
   */
  public void setGroupClosed(boolean groupClosed)
  {
    if (this.groupClosed != groupClosed)
    {
      this.groupClosed = groupClosed;

      // Closing first raises the minimum size to at least the width and height from the scale
      // source's getZoomX(), when a scale source exists, then sets the frame to that size at the
      // current x and y. For example, a minimum of 100 by 80 and a reported 120 by 60 give a
      // closed frame of 120 by 80.
      if (groupClosed)
      {
        ScaleSource zoomable = getScaleSource();
        if(zoomable != null)
        {
          double currentMinimumWidth = zoomable.getZoomX().getWidth();
          double currentMinimumHeight = zoomable.getZoomX().getHeight();
          
          if(minimumWidth < currentMinimumWidth)
          {
            minimumWidth = currentMinimumWidth;
          }
          if(minimumHeight < currentMinimumHeight)
          {
            minimumHeight = currentMinimumHeight;
          }
        }
        
        
        super.setFrame(x, y, minimumWidth, minimumHeight);

      } else
      {
        // Opening keeps the current frame size as the new minimum, so a later close restores at
        // least this size.
        minimumWidth = width;
        minimumHeight = height;
      }
      setDirty(true);
      repaint();
    }
  }

  /**
   * Updates the layout of this group first if it is dirty.
   */
  public Rectangle2D.Double getBounds()
  {
    // The provider is asked only while the realizer is dirty; this method does not clear the flag
    // itself.
    if (isDirty() && graphHolder.layoutProvider != null)
    {
      graphHolder.layoutProvider.updateNode(this);
      repaint();
    }
    return super.getBounds();
  }

  /**
   * Returns the insets of the label(s) of this realizer.
   *
   * @return the label insets.
   * @see #setLabelInsets(Insets2D)
   */
  public Insets2D getLabelInsets()
  {
    return new Insets2D(labelInsetTop, labelInsetLeft, labelInsetBottom, labelInsetRight);
  }

  /**
   * Returns the distance between the bounds of this group realizer and the bounds of its content.
   *
   * @return the content insets.
   */
  public Insets2D getContentInsets()
  {
    return new Insets2D(contentInsetTop, contentInsetLeft, contentInsetBottom, contentInsetRight);
  }

  /**
   * Creates a new default hierarchy listener.
   */
  public static HierarchyListener createDefaultFactory()
  {
    return new DefaultRealizerFactory();
  }

  /**
   * Extends the returned UI by a group specialization.
   */
  public RealizerUi getUi()
  {
    // The choice of UI follows the presence of a layout provider at each call, not at
    // construction.
    if (graphHolder.layoutProvider != null)
    {
      if (cachedUi == null)
      {
        cachedUi = new GroupUi(this);
      }
      return cachedUi;
    } else
    {
      cachedUi = null;
      return super.getUi();
    }
  }

  /**
   * Sets the insets for the node's content as defined by <code>insets</code>.
   *
   * @see GroupNodeRealizer#getContentInsets()
   */
  public void setContentInsetsFrom(Insets insets){
    setContentInsets(new Insets2D(insets));
  }

  /**
   * Sets the insets for the node's content as defined by <code>insets</code>.
   *
   * @see GroupNodeRealizer#getContentInsets()
   */
  public void setContentInsets(Insets2D insets)
  {
    contentInsetTop = insets.top;
    contentInsetLeft = insets.left;
    contentInsetBottom = insets.bottom;
    contentInsetRight = insets.right;

    // New insets take effect at once through the provider when one exists; without a provider the
    // values are only stored.
    if (graphHolder.layoutProvider != null)
    {
      graphHolder.layoutProvider.updateNode(this);
    }
  }

  public void setLabelInsetsFrom(Insets insets){
    setLabelInsets(new Insets2D(insets));
  }

  /**
   * Sets the insets of the label(s) of this realizer.
   *
   * @param labelInsets the insets for the labels.
   */
  public void setLabelInsets(Insets2D labelInsets)
  {
    labelInsetLeft = labelInsets.left;
    labelInsetTop = labelInsets.top;
    labelInsetRight = labelInsets.right;
    labelInsetBottom = labelInsets.bottom;

    if (graphHolder.layoutProvider != null)
    {
      graphHolder.layoutProvider.updateNode(this);
    }
  }

  /**
   * Reads the data of this realizer from the specified input.
   *
   * @param in the specified input
   */
  public void readData(ObjectInputStream in) throws IOException, ClassNotFoundException
  {
    // Version byte 0 is the only format read. The base data follows it, then the group fields in
    // exactly the order writeData uses. Any other version throws FormatException, and
    // fields are assigned directly, without the provider updates the setters make.
    int version = in.readByte();

    switch (version)
    {
      case 0:
        super.readData(in);
        autoResize = in.readBoolean();
        minimumHeight = in.readDouble();
        minimumWidth = in.readDouble();
        labelInsetTop = in.readDouble();
        labelInsetBottom = in.readDouble();
        labelInsetLeft = in.readDouble();
        labelInsetRight = in.readDouble();
        contentInsetTop = in.readDouble();
        contentInsetBottom = in.readDouble();
        contentInsetLeft = in.readDouble();
        contentInsetRight = in.readDouble();
        groupClosed = in.readBoolean();

        break;
      default:
        throw new FormatException();
    }
  }

  /**
   * Writes the data of this realizer to the specified output.
   *
   * @param out the specified output
   */
  public void writeData(ObjectOutputStream out) throws IOException
  {
    // The order must match readData field for field, since values are read back by position with
    // no names.
    out.writeByte(0);
    super.writeData(out);
    out.writeBoolean(autoResize);
    out.writeDouble(minimumHeight);
    out.writeDouble(minimumWidth);
    out.writeDouble(labelInsetTop);
    out.writeDouble(labelInsetBottom);
    out.writeDouble(labelInsetLeft);
    out.writeDouble(labelInsetRight);
    out.writeDouble(contentInsetTop);
    out.writeDouble(contentInsetBottom);
    out.writeDouble(contentInsetLeft);
    out.writeDouble(contentInsetRight);
    out.writeBoolean(groupClosed);
  }

  /**
   * Turns a missing class into NoClassDefFoundError, so callers need not handle the checked
   * exception.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    } catch (ClassNotFoundException x)
    {
      throw new NoClassDefFoundError(x.getMessage());
    }
  }

  static boolean isAutoResizeOf(GroupNodeRealizer _this)
  {
    return _this.autoResize;
  }

  static GraphHolder getGraphHolder(GroupNodeRealizer _this)
  {
    return _this.graphHolder;
  }

  /**
   * The label inset setters among these helpers write one field directly, skip the provider update
   * that setLabelInsets makes, and return the stored value.
   */
  static double setLabelInsetRight(GroupNodeRealizer _this, double d)
  {
    _this.labelInsetRight = d;
    return d;
  }

  static double getOuterX(GroupNodeRealizer _this)
  {
    return _this.x;
  }

  static double getOuterWidth(GroupNodeRealizer _this)
  {
    return _this.width;
  }

  static double getOuterX2(GroupNodeRealizer _this)
  {
    return _this.x;
  }

  static double getOuterWidth2(GroupNodeRealizer _this)
  {
    return _this.width;
  }

  static double setLabelInsetLeft(GroupNodeRealizer _this, double d)
  {
    _this.labelInsetLeft = d;
    return d;
  }

  static double getOuterY(GroupNodeRealizer _this)
  {
    return _this.y;
  }

  static double getOuterY2(GroupNodeRealizer _this)
  {
    return _this.y;
  }

  static double setLabelInsetTop(GroupNodeRealizer _this, double d)
  {
    _this.labelInsetTop = d;
    return d;
  }

  static double getOuterY3(GroupNodeRealizer _this)
  {
    return _this.y;
  }

  static double getOuterHeight(GroupNodeRealizer _this)
  {
    return _this.height;
  }

  static double getOuterY4(GroupNodeRealizer _this)
  {
    return _this.y;
  }

  static double getOuterHeight2(GroupNodeRealizer _this)
  {
    return _this.height;
  }

  static double setLabelInsetBottom(GroupNodeRealizer _this, double d)
  {
    _this.labelInsetBottom = d;
    return d;
  }

  static double getOuterX3(GroupNodeRealizer _this)
  {
    return _this.x;
  }

  static double getOuterX4(GroupNodeRealizer _this)
  {
    return _this.x;
  }

  static boolean setAutoResizeOf(GroupNodeRealizer _this, boolean b)
  {
    _this.autoResize = b;
    return b;
  }

  static GraphHolder getGraphHolder2(GroupNodeRealizer _this)
  {
    return _this.graphHolder;
  }

  static GraphHolder getGraphHolder3(GroupNodeRealizer _this)
  {
    return _this.graphHolder;
  }
}
