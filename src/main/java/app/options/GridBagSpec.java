/*
 * Holds the eleven GridBagConstraints settings as plain fields, with named constants for anchor
 * and fill, and turns them into a real GridBagConstraints on demand. Callers either start from the
 * defaults and adjust fields, or pass every value to the full constructor, and then call
 * toConstraints when adding a component.
 */
package app.options;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Holds gridbag constraint values and converts them to GridBagConstraints.
 */
class GridBagSpec
{
  public static final int RELATIVE = GridBagConstraints.RELATIVE;
  public static final int FILL_NONE = GridBagConstraints.NONE;
  public static final int ANCHOR_NONE = 0;
  public static final int FILL_BOTH = GridBagConstraints.BOTH;
  public static final int FILL_HORIZONTAL = GridBagConstraints.HORIZONTAL;
  public static final int FILL_VERTICAL = GridBagConstraints.VERTICAL;
  public static final int ANCHOR_CENTER = GridBagConstraints.CENTER;
  public static final int ANCHOR_NORTH = GridBagConstraints.NORTH;
  public static final int ANCHOR_NORTHEAST = GridBagConstraints.NORTHEAST;
  public static final int ANCHOR_EAST = GridBagConstraints.EAST;
  public static final int ANCHOR_SOUTHEAST = GridBagConstraints.SOUTHEAST;
  public static final int ANCHOR_SOUTH = GridBagConstraints.SOUTH;
  public static final int ANCHOR_SOUTHWEST = GridBagConstraints.SOUTHWEST;
  public static final int ANCHOR_WEST = GridBagConstraints.WEST;
  public static final int ANCHOR_NORTHWEST = GridBagConstraints.NORTHWEST;

  /**
   * These aliases map to fixed compass anchors rather than to the orientation-relative PAGE_START
   * family of GridBagConstraints, so they do not flip in a right-to-left layout.
   */
  public static final int PAGE_START = GridBagConstraints.NORTH;
  public static final int PAGE_END = GridBagConstraints.SOUTH;
  public static final int LINE_START = GridBagConstraints.WEST;
  public static final int LINE_END = GridBagConstraints.EAST;
  public static final int FIRST_LINE_START = GridBagConstraints.NORTHWEST;
  public static final int FIRST_LINE_END = GridBagConstraints.NORTHEAST;
  public static final int LAST_LINE_START = GridBagConstraints.SOUTHWEST;
  public static final int LAST_LINE_END = GridBagConstraints.SOUTHEAST;

  /**
   * Public and mutable; toConstraints reads them at call time, so changes made after construction
   * show up in later constraints.
   */
  public int gridX;
  public int gridY;
  public int gridWidth;
  public int gridHeight;
  public double weightX;
  public double weightY;
  public int anchor;
  public int fill;
  public Insets insets;
  public int ipadX;
  public int ipadY;

  public GridBagSpec()
  {
    // Defaults match those of java.awt.GridBagConstraints.
    gridX = RELATIVE;
    gridY = RELATIVE;
    gridWidth = 1;
    gridHeight = 1;
    weightX = 0;
    weightY = 0;
    anchor = ANCHOR_CENTER;
    fill = FILL_NONE;
    // Each default spec gets its own Insets, so changing one spec's insets leaves the others
    // untouched.
    insets = new Insets(0, 0, 0, 0);
    ipadX = 0;
    ipadY = 0;
  }
  
  /**
   * Constructs a GridBagSpec with the specified constraints.
   * 
   * @param x gridX
   * @param y gridY
   * @param w gridWidth
   * @param h gridHeight
   * @param fill fill amount
   * @param ipadX horizontal padding
   * @param ipadY vertical padding
   * @param margin insets
   * @param anchor anchor point
   * @param weightX weight distributed horizontally
   * @param weightY weight distributed vertically
   */
  public GridBagSpec(int x, int y, int w, int h,
    double weightX, double weightY, int anchor, int fill,
    Insets margin, int ipadX, int ipadY)
  {
    this.gridX = x;
    this.gridY = y;
    this.gridWidth = w;
    this.gridHeight = h;
    this.fill = fill;
    this.ipadX = ipadX;
    this.ipadY = ipadY;
    // The margin Insets is stored by reference, so the caller and this spec share the same object.
    this.insets = margin;
    this.anchor = anchor;
    this.weightX = weightX;
    this.weightY = weightY;
  }

  /**
   * Creates a new GridBagConstraints object from this specification.
   * 
   * @return constraints describing where a component should be displayed
   *         and how it should be resized.
   */
  GridBagConstraints toConstraints()
  {
    // Builds a fresh GridBagConstraints on every call from the current field values, so one spec
    // can serve as a template for many components.
    return new GridBagConstraints(gridX, gridY,
      gridWidth, gridHeight, weightX, weightY,
      anchor, fill, insets, ipadX, ipadY);
  }
}
