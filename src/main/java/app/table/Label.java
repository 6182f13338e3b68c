/*
 * Gives a port a text label whose placement comes from a pluggable layout model, and keeps that
 * model in step with a byte type code. The type (INTERNAL to EDGE_OPPOSITE, or NONE) selects a
 * model in setType, and updateModelType maps a model back to a type. The model's value is
 * translated to and from named position codes by setPos and getPos. Each change ends in
 * invalidate, which can notify the owning port, and layoutLabel turns model, value and content
 * size into an owner-relative box. Spacing and the base label state are serialized with a format
 * version byte.
 */
package app.table;

import layout.AreaShape;
import layout.LabelOffset;
import layout.EdgeOppositeLabelModel;
import layout.DiscreteLabelModel;
import layout.FreeLabelModel;
import layout.LabelModel;
import app.reflect.Graph;
import app.reflect.Vertex;
import app.geom.Bounds;
import app.geom.Rect;
import app.geom.Size;
import app.io.FormatException;

import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

public class Label
    extends BaseLabel
    implements AreaShape
{
  /**
   * Position codes run from 100 to 120; they never overlap the type codes 0 to 6 or NONE (127).
   */
  public static final byte CENTER = 100;
  public static final byte BOTTOM = 101;
  public static final byte TOP = 102;
  public static final byte TOP_LEFT = 117;
  public static final byte TOP_RIGHT = 118;
  public static final byte BOTTOM_LEFT = 119;
  public static final byte BOTTOM_RIGHT = 120;
  public static final byte LEFT = 115;
  public static final byte RIGHT = 116;
  public static final byte CENTER_X = 103;
  public static final byte NORTH_WEST = 104;
  public static final byte NORTH_EAST = 105;
  public static final byte SOUTH_EAST = 106;
  public static final byte SOUTH_WEST = 107;
  public static final byte NORTH = 108;
  public static final byte SOUTH = 109;
  public static final byte EAST = 110;
  public static final byte WEST = 111;
  public static final byte DYNAMIC = 112;
  public static final byte ANYWHERE = 114;
  public static final byte UNDEFINED = 113;
  /**
   * Type codes double as row indexes into positionTable and as the valid range checked by setType.
   */
  public static final byte INTERNAL = 0;
  public static final byte CORNERS = 1;
  public static final byte SANDWICH = 2;
  public static final byte SIDES = 3;
  public static final byte FREE = 4;
  public static final byte EIGHT_POS = 5;
  public static final byte EDGE_OPPOSITE = 6;
  public static final byte NONE = 127;
  /**
   * HORIZONTAL_FLAG is 1 and BOTH_FLAG is 2, so both compare equal to type codes (CORNERS and
   * SANDWICH).
   */
  public static final byte HORIZONTAL_FLAG = INTERNAL + 1;
  public static final byte VERTICAL_FLAG = 3;
  public static final byte BOTH_FLAG = HORIZONTAL_FLAG + CORNERS;
  private static final byte EDGE_OPPOSITE_CODE = EDGE_OPPOSITE;

  /**
   * Row i lists the position codes offered for type i; for example, row 3 (SIDES) offers NORTH,
   * SOUTH, WEST and EAST, and row 4 (FREE) offers only ANYWHERE.
   */
  private static final byte[][] positionTable = {
     {NORTH_WEST, NORTH_EAST, SOUTH_EAST, SOUTH_WEST},
     {CENTER, TOP, BOTTOM, LEFT, RIGHT, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT},
     {NORTH, SOUTH},
     {NORTH, SOUTH, WEST, EAST},
     {ANYWHERE},
     {NORTH, SOUTH, EAST, WEST, NORTH_WEST, NORTH_EAST, SOUTH_WEST, SOUTH_EAST},
     {DYNAMIC},
  };
  /**
   * Package-private so classes in this package can read the owner directly; nearly every layout
   * and bounds method needs it to be set.
   */
  Port owner;
  /**
   * Null exactly when the type is NONE after setType(NONE) or setModel(null).
   */
  private LabelModel model;
  /**
   * Replaced by the model's default value in every constructor, so this initial Integer is
   * overwritten before use.
   */
  private Object value = new Integer(HORIZONTAL_FLAG);
  /**
   * Distance handed to each DiscreteLabelModel that setType creates, and pushed into the current
   * one by setSpacing.
   */
  private double spacing = 4.0;
  private static final LabelFeatures registry;
  private static final ConfigurationRegistry classRegistry;

  private static final long seed = LongTable.combine(2863975447837462759L,
                                                     5514268598380969118L,
                                                     null).advance(62737556721283L);

  /**
   * Builds one plugin map used as the default for every label, then registers a named
   * configuration that replaces only the sizer and painter.
   */
  static
  {
    long mask = seed ^ 0x274bb1d86053L;

    Map objectPluginFactories = new HashMap();
    // The same painter instance serves both as painter and as content test.
    objectPluginFactories.put(LabelPainter.class, DefaultLabelPainter.INSTANCE);
    objectPluginFactories.put(LabelContentTest.class, DefaultLabelPainter.INSTANCE);
    objectPluginFactories.put(LabelSizer.class, new DefaultLabelSizer());
    objectPluginFactories.put(LabelBoundsCalculator.class, new DefaultBoundsCalculator((byte) 0));
    // The same default map is passed as both the first and the second argument.
    registry = new LabelFeatures(objectPluginFactories,
                                         objectPluginFactories, null);
    classRegistry = new ConfigurationRegistry(objectPluginFactories);

    Map croppingPlugins = new HashMap();
    croppingPlugins.put(LabelSizer.class, new CroppingLabelSizer());
    croppingPlugins.put(LabelPainter.class, new CroppingLabelPainter());

    // setConfiguration("CroppingLabel") applies these plugins; other plugin classes keep their
    // defaults from the base map.
    classRegistry.addConfiguration(
        "CroppingLabel", croppingPlugins);
  }

  public void setMode(byte b)
  {
    super.setMode(b);
  }

  public void setConfiguration(String name)
  {
    getClassRegistry().applyConfiguration(this, name);
  }

  public static ConfigurationRegistry getClassRegistry()
  {
    return classRegistry;
  }

  /**
   * Creates a CORNERS-mode discrete model first, so setType always sees a discrete old model and
   * can keep the default value if the new model accepts it.
   */
  public Label(String s, byte p)
  {
    model = new DiscreteLabelModel(130816, spacing);
    value = model.getDefaultValue();
    // Type must be set before the text, because setText may fire a change event through getPanel,
    // which reads the owner.
    setType(p);
    setText(s);
  }

  /**
   * Defaults to the CORNERS type.
   */
  public Label(String s)
  {
    this(s, CORNERS);
  }

  /**
   * Only labels whose owner's vertex belongs to a Diagram are unregistered; otherwise nothing
   * happens.
   */
  void detachFromOwner()
  {
    if (owner != null && owner.getNode() != null)
    {
      Graph g = owner.getNode().getGraph();
      if (g instanceof Diagram) {
        ((Diagram) g).unregisterLabel(this);
      }
    }
  }

  public Label()
  {
    this("");
  }

  public Object clone()
  {
    // Takes this label's model first, so copyFrom copies a value that fits it.
    Label lbl = new Label();
    lbl.setModel(getModel());
    lbl.copyFrom(this);
    return lbl;
  }

  public void copyFrom(BaseLabel aSource)
  {
    super.copyFrom(aSource);
    if (aSource instanceof Label) {
      Label nl = (Label) aSource;
      this.setSpacing(nl.getSpacing());
      // A label that has no model adopts the source's model and value together; otherwise it keeps
      // its own model and takes only the value, which setValue does not check against that model.
      if (getModelType() == NONE || this.getModel() == null) {
        this.setModelAndValue(nl.getModel(), nl.getValue());
      }
      else {
        this.setValue(nl.getValue());
      }
    }
  }

  /**
   * With a free model, the offset also becomes the model value, so later layouts place the label
   * at (dx, dy).
   */
  public void setLocationOffset(double dx, double dy)
  {
    super.setLocationOffset(dx, dy);
    if (model instanceof FreeLabelModel) {
      value = new LabelOffset(dx, dy);
    }
  }

  public void invalidate()
  {
    // For these auto-size settings, the owner is told about a size change before the base
    // invalidation runs.
    if (autoSizeFlags == SIDES || autoSizeFlags == SANDWICH
        || autoSizeFlags == HORIZONTAL_FLAG) {
      sizeChanged();
    }
    super.invalidate();
  }

  public void sizeChanged()
  {
    super.sizeChanged();
    // The owner may be null for a label that is not yet attached, in which case no notification is
    // sent.
    if (owner != null) {
      owner.labelChanged(this);
    }
  }

  LabelFeatures getRegistry()
  {
    return registry;
  }

  /**
   * The argument must not be null, because equals is called on it; unchanged text returns early
   * and fires no event.
   */
  public void setText(String s)
  {
    long mask = seed ^ 0x35aec0579c0dL;

    String oldLabelText = getText();
    if (s.equals(oldLabelText)) {
      return;
    }
    super.setText(s);
    Diagram panel = getPanel();
    // A property change is fired only when the label sits in a diagram, and it carries both the
    // old and the new text.
    if (panel != null) {
      panel.firePropertyChange(this, "text",
                                           oldLabelText,
                                           getText());
    }
  }

  public void setSpacing(double dis)
  {

    spacing = dis;
    // Only discrete models hold a distance; a free or edge-opposite model ignores spacing.
    if (model instanceof DiscreteLabelModel) {
      ( (DiscreteLabelModel) model).setDistance(spacing);
    }
    invalidate();
  }

  public double getSpacing()
  {
    return spacing;
  }

  /**
   * Get the model for the label. The model describes the model which is used
   * to determine the value and position of the label based on the
   * configuration of the label.
   *
   * @return the model of the label
   */
  public LabelModel getModel()
  {
    return model;
  }

  /**
   * Set the model of the label to <code>model</code>.
   * The value of the label is not modified and might not be valid based on
   * the model set as the new model.
   *
   * @param model the new model
   */
  public void setModel(LabelModel model)
  {
    // The type is recomputed from the model's exact class; the value is left untouched.
    updateModelType(model);
    invalidate();
  }

  /**
   * Set the model to <code>model</code> and the value to <code>value</code>.
   *
   * @param model the new model
   * @param value the new value
   */
  public void setModelAndValue(LabelModel model, Object value)
  {
    // The model must be stored before the value, because setValueInternal derives the cached
    // position from the current model.
    updateModelType(model);
    setValueInternal(value);
    invalidate();
  }

  /**
   * Matches on exact classes, so a subclass of any of these models maps to NONE. For example, a
   * DiscreteLabelModel in mode 33 gives SANDWICH.
   */
  private void updateModelType(LabelModel model)
  {
    long mask = seed ^ 0x1762d5d57e46L;

    this.model = model;
    if (model == null) {
      modelType = NONE;
    }
    else if (model.getClass() == DiscreteLabelModel.class) {
      switch ( ( (DiscreteLabelModel) model).getMode()) {
        case 130816:
          modelType = CORNERS;
          break;
        case 198:
          modelType = INTERNAL;
          break;
        case 33:
          modelType = SANDWICH;
          break;
        case 57:
          modelType = SIDES;
          break;
        case 255:
          modelType = EIGHT_POS;
          break;
        // An unrecognized discrete mode yields NONE even though the model is kept.
        default:
          modelType = NONE;
      }
    }
    else if (model.getClass() == FreeLabelModel.class) {
      modelType = FREE;
    }
    else if (model.getClass() == EdgeOppositeLabelModel.class) {
      modelType = EDGE_OPPOSITE_CODE;
    }
    else {
      modelType = NONE;
    }
  }

  /**
   * Return the value of value of the label.
   *
   * @return the value of the label
   */
  public Object getValue()
  {
    return value;
  }

  /**
   * Set the value of the label to <code>value</code>.
   *
   * @param value the new value of the label
   */
  public void setValue(Object value)
  {
    setValueInternal(value);
    invalidate();
  }

  private void setValueInternal(Object v)
  {
    value = v;
    // getPos casts the value to Integer for discrete models, so the value must be an Integer
    // whenever the model is discrete.
    position = getPos();
  }

  /**
   * Resolve the value of the label based on the model and the label bounds
   * <code>b</code>.
   *
   * @param b the bounds of the label
   * @return the new value of the label
   */
  public Object resolveValue(Bounds b)
  {
    // Returns null when there is no model or no owner, since the model needs the owning port to
    // compute a value.
    if (model != null) {
      Port owner = getOwner();
      if (owner != null) {
        return model.createValue(b, owner);
      }
    }
    return null;
  }

  /**
   * Sets the label's type. There are currently seven types defined:
   *
   * <ul>
   * <li> 0: INTERNAL
   * <li> 1: CORNERS
   * <li> 2: SANDWICH
   * <li> 3: SIDES
   * <li> 4: FREE
   * <li> 5: EIGHT_POS
   * <li> 6: EDGE_OPPOSITE
   * </ul>
   * @param p The new type value.
   */
  public void setType(byte p)
  {
    // Types outside 0 to 6 other than NONE are ignored and leave the label unchanged.
    if (p >= 0 && p <= 6) {
      // get new model
      modelType = p;
      // The old model is kept to decide whether the current value can carry over.
      LabelModel oldModel = this.model;
      switch (modelType) {
        case INTERNAL:
          this.model = new DiscreteLabelModel(198, this.spacing);
          break;
        case CORNERS:
          this.model = new DiscreteLabelModel(130816, this.spacing);
          break;
        case SANDWICH:
          this.model = new DiscreteLabelModel(33, this.spacing);
          break;
        case SIDES:
          this.model = new DiscreteLabelModel(57, this.spacing);
          break;
        case FREE:
          this.model = new FreeLabelModel();
          break;
        case EIGHT_POS:
          this.model = new DiscreteLabelModel(255, this.spacing);
          break;
        case EDGE_OPPOSITE:
          // Panel and owner layer are both null when the label has no owner at the time this model
          // is built.
          this.model = new EdgeOppositeLabelModel(this.getPanel(),
              this.getOwnerLayer());
          break;
      }

      // check current value to keep if possible
      boolean replaceValue = true;

      // A value carries over only from one discrete model to another, and only if the new model
      // accepts it; any other switch resets the value.
      if(oldModel instanceof DiscreteLabelModel &&
          this.model  instanceof DiscreteLabelModel)
      {
        if(((DiscreteLabelModel)this.model).isValueValid(this.value)) {
          replaceValue = false;
          // When the value is kept, a relayout is forced only if the spacing differs from the old
          // model's distance.
          if(this.spacing != ((DiscreteLabelModel)oldModel).getDistance()) {
            this.invalidate();
          }
        }
      }

      if(replaceValue){
        // Without an owner, a free model simply keeps its default value.
        this.value = this.model.getDefaultValue();

        // a free model takes its value from the label's current box
        if (this.model instanceof FreeLabelModel &&
            this.getOwner() != null)
        {
          // The point is found by stepping from the box anchor along the up vector by the box
          // height, then back by the label height. For example, with anchor (10,20), up (0,-1) and
          // both heights 12, the first step reaches (10,8) and the second returns to (10,20).
          double s = orientedBox.getHeight();
          double cos = orientedBox.getUpX();
          double sin = orientedBox.getUpY();
          double posX = orientedBox.getAnchorX() + s * cos;
          double posY = orientedBox.getAnchorY() + s * sin;
          double offX = height * cos;
          double offY = height * sin;

          double x2 = posX - offX;
          double y2 = posY - offY;

          // The model expects diagram coordinates, so the owner's position is added back.
          this.value = this.model.createValue(new Bounds(x2 + owner.getX(),
                                                     y2 + owner.getY(),
                                                     width, height,
                                                     cos, sin),
                               owner);
        }

        this.position = this.getPos();

        this.invalidate();
      }

    }
    else if (NONE == p) {
      // NONE drops the model but leaves the value as it was.
      modelType = NONE;
      this.model = null;
    }
  }

  /**
   * Check whether the label's position can be moved around freely.
   * Using {@link setOffset setOffset} requires a label of this type.
   * @return true if position move-able, false otherwise.
   */
  public boolean isFreePositioned()
  {
    return modelType == FREE;
  }

  /**
   * Used to set a relative position of the label. Only works if the label's
   * model is a DiscreteLabelModel and the position is valid for it.
   * @param p The position to be set.
   */
  public void setPos(byte p)
  {
    long mask = seed ^ 0x3399c4107138L;

    // Positions apply only to discrete models; any other model makes this a silent no-op.
    if (! (this.model instanceof DiscreteLabelModel)) {
      return;
    }
    DiscreteLabelModel sm = (DiscreteLabelModel) this.
        model;

    // An unmatched code leaves pos at 0, which then goes through the same validity check.
    int pos = 0;
    switch (p) {
      case CENTER:
        pos = 256;
        break;
      case TOP:
        pos = 1024;
        break;
      case BOTTOM:
        pos = 512;
        break;
      case LEFT:
        pos = 2048;
        break;
      case RIGHT:
        pos = 4096;
        break;
      case NORTH_WEST:
        pos = 2;
        break;
      case NORTH_EAST:
        pos = 4;
        break;
      case SOUTH_EAST:
        pos = 128;
        break;
      case SOUTH_WEST:
        pos = 64;
        break;
      case NORTH:
        pos = 1;
        break;
      case SOUTH:
        pos = 32;
        break;
      case EAST:
        pos = 8;
        break;
      case WEST:
        pos = 16;
        break;
      case TOP_LEFT:
        pos = 8192;
        break;
      case TOP_RIGHT:
        pos = 16384;
        break;
      case BOTTOM_LEFT:
        pos = 32768;
        break;
      case BOTTOM_RIGHT:
        pos = 65536;
        break;
    }

    // Each named code maps to the integer value that getPos maps back; for example, NORTH becomes
    // 1 and 1 reads back as NORTH.
    Integer pObj = new Integer(pos);

    if (sm.isValueValid(pObj)) {
      setValueInternal(pObj);
      this.invalidate();
    }
    else {
      // An invalid position is reported on standard error and the value stays unchanged.
      System.err.println("NLabel::setPos: ERROR: pos " + p
                         + " not valid for model " + modelType);
    }
  }

  /**
   * Return the position of the label.
   * @return The position given by a DiscreteLabelModel's value, ANYWHERE for
   * a free model, DYNAMIC for an edge-opposite model, or UNDEFINED otherwise.
   */
  public byte getPos()
  {
    // A discrete value with no matching case falls through and ends as UNDEFINED.
    if (model instanceof DiscreteLabelModel) {
      switch (((Integer) this.value).intValue()) {
        case 2048:
          return LEFT;
        case 4096:
          return RIGHT;
        case 8192:
          return TOP_LEFT;
        case 16384:
          return TOP_RIGHT;
        case 32768:
          return BOTTOM_LEFT;
        case 65536:
          return BOTTOM_RIGHT;
        case 2:
          return NORTH_WEST;
        case 4:
          return NORTH_EAST;
        case 128:
          return SOUTH_EAST;
        case 64:
          return SOUTH_WEST;
        case 1:
          return NORTH;
        case 32:
          return SOUTH;
        case 8:
          return EAST;
        case 16:
          return WEST;
        case 256:
          return CENTER;
        case 1024:
          return TOP;
        case 512:
          return BOTTOM;
      }
    }
    if (model instanceof FreeLabelModel) {
      return ANYWHERE;
    }
    if (model instanceof EdgeOppositeLabelModel) {
      return DYNAMIC;
    }

    return UNDEFINED;
  }

  /**
   * Sets the label's offset in relation to the port.
   * Requires a freely-positionable Label.
   * @param x The label's offset in x direction
   * @param y The label's offset in y direction
   */
  public void setOffset(double x, double y)
  {
    long mask = seed ^ 0x220c0595ac45L;

    // Any non-free type only prints a warning, so this never changes a discrete or edge-opposite
    // label.
    if (modelType != FREE) {
      System.err.println(
          "WARNING: cannot set label offset directly. Label is not freely positionable.");
      return;
    }
    ( (LabelOffset) value).setOffset(x, y);
    // The free model's LabelOffset is changed in place and then invalidated, so the next layout
    // reads the new offset.
    this.invalidate();
  }

  /**
   * Return the names of the label types, mapped by their numeric type values.
   *
   * @return The default type name mappings.
   */
  public static Map getSideNames()
  {
    long mask = seed ^ 0x18245a7cc3b1L;

    // A fresh map is built on each call, and insertion order fixes the order in which entries are
    // listed.
    Map retMap = new LinkedHashMap(11);
    retMap.put(new Byte((byte) 1), "Internal");
    retMap.put(new Byte((byte) 0), "Corners");
    retMap.put(new Byte((byte) 2), "Sandwich");
    retMap.put(new Byte(SIDES), "Sides");
    retMap.put(new Byte(FREE), "Free");
    retMap.put(new Byte(EIGHT_POS), "8-Pos");
    retMap.put(new Byte(EDGE_OPPOSITE), "Edge Opposite");
    return retMap;
  }

  /**
   * Provides a map of positions to their names
   * @return map of positions to their names
   * @see getAllowedPositionList
   * @see setPos
   */
  public static Map getPositionNames()
  {
    long mask = seed ^ 0x48c19cdce07L;

    // Keys are boxed position codes, including UNDEFINED, DYNAMIC and ANYWHERE, which setPos
    // cannot set.
    Map positionMap = new LinkedHashMap(21);
    positionMap.put(new Byte(CENTER), "Center");
    positionMap.put(new Byte(BOTTOM), "Bottom");
    positionMap.put(new Byte(TOP), "Top");
    positionMap.put(new Byte(TOP_LEFT), "Topleft");
    positionMap.put(new Byte(TOP_RIGHT), "Topright");
    positionMap.put(new Byte(BOTTOM_LEFT), "Bottomleft"
        );
    positionMap.put(new Byte(BOTTOM_RIGHT), "Bottomright");
    positionMap.put(new Byte(LEFT), "Left");
    positionMap.put(new Byte(RIGHT), "Right");
    positionMap.put(new Byte(CENTER_X), "Center X");
    positionMap.put(new Byte(NORTH_WEST), "NorthWest");
    positionMap.put(new Byte(NORTH_EAST), "NorthEast");
    positionMap.put(new Byte(SOUTH_EAST), "SouthEast");
    positionMap.put(new Byte(SOUTH_WEST), "SouthWest");
    positionMap.put(new Byte(NORTH), "North");
    positionMap.put(new Byte(SOUTH), "South");
    positionMap.put(new Byte(EAST), "East");
    positionMap.put(new Byte(WEST), "West");
    positionMap.put(new Byte(UNDEFINED), "Undefined");
    positionMap.put(new Byte(DYNAMIC), "Dynamic");
    positionMap.put(new Byte(ANYWHERE), "Anywhere");
    return positionMap;
  }

  /**
   * Returns an array of allowed label positions for a label type.
   * @param labelType The label type.
   * @return The allowed positions.
   * @see getPositionNames
   * @see setPos
   */
  public static byte[] getPositionsFor(byte labelType)
  {
    // The argument must lie between 0 and 6; NONE or any other value is out of range for the table
    // and the lookup throws. The returned array is the shared table row itself.
    return positionTable[labelType];
  }

  /**
   * Returns a list of allowed label positions for a label type,
   * or a list holding only UNDEFINED if no type is given.
   * @param labelType The label type.
   * @return The allowed positions.
   * @see getPositionNames
   * @see setPos
   */
  public static Vector getAllowedPositionList(Byte labelType)
  {
    // Each call returns a new Vector, so callers may change it without affecting the table.
    Vector list = new Vector(10);
    if (labelType != null) {
      byte[] positions = getPositionsFor(labelType.
                                         byteValue());
      for (int i = 0; i < positions.length; i++) {
        list.add(new Byte(positions[i]));
      }
    }
    else {
      // A null type yields a list holding only UNDEFINED.
      list.add(new Byte(UNDEFINED));
    }
    return list;
  }

  /**
   * Returns if the label must be laid out again. This is always the case for
   * a label of the edge-opposite type.
   * @return True if a new layout is needed, false otherwise.
   */
  public boolean needsLayout()
  {
    // An edge-opposite label always reports a pending layout, so intersects and getFrameInto
    // relayout it on every call.
    if (modelType == EDGE_OPPOSITE_CODE) {
      return true;
    }
    else {
      return super.needsLayout();
    }
  }

  /**
   * Relayout the label.
   */
  public void layoutLabel()
  {
    Port owner = this.getOwner();
    // Needs both an owner and a model; the model returns bounds in diagram coordinates for the
    // current content size and value.
    Bounds portBounds = getModel().getLabelBounds(new Size(
        getContentWidth(), this.getContentHeight()), owner, this.getValue());
    // The stored box is kept relative to the owner, and getScreenBounds adds the owner's position
    // back.
    portBounds.moveBy( -owner.getX(), -owner.getY());
    super.setOrientedBox(portBounds);
  }

  /**
   * Retrieves the layer of the label's owner
   * @return The Vertex layer.
   */
  public Vertex getOwnerLayer()
  {
    if (owner != null) {
      return owner.getNode();
    }
    return null;
  }

  /**
   * Returns the label's owner.
   * @return The owner Object.
   */
  public Port getOwner()
  {
    return owner;
  }

  /**
   * Returns the diagram containing this label.
   * @return The containing diagram.
   */
  public Diagram getPanel()
  {
    Vertex root = getOwnerLayer();
    if (root != null) {
      // Assumes the owner's graph is a Diagram; any other graph type makes this cast fail.
      return (Diagram) root.getGraph();
    }
    return null;
  }

  /**
   * Sets the label's owner to <code>o</code>.
   * @param o The new owner.
   */
  public void setOwner(Port o)
  {
    // Invalidating makes the next query recompute size and layout for the new owner.
    owner = o;
    this.invalidate();
  }

  /**
   * Returns the bounds of the label moved by the owner's position.
   * @return The Bounds.
   */
  public Bounds getScreenBounds()
  {
    // Needs a non-null owner.
    return getOrientedBox().getTranslated(owner.getX(), owner.getY());
  }

  public void updateOwnerBounds()
  {
    // Grows the owner's tracked area to include this label's bounding box; without an owner or
    // tracker, nothing happens.
    if ( (owner != null) && (owner.getBoundsTracker() != null)) {
      Rect ownerArea = getBox();
      owner.getBoundsTracker().include(ownerArea.getX(),
                                      ownerArea.getY(), ownerArea.getWidth(), ownerArea.getHeight());
    }
  }

  public boolean intersects(double x, double y, double w, double h)
  {
    // Size is recalculated before layout because layoutLabel reads the content width and height.
    if (isDirty()) {
      recalculate();
    }
    if (needsLayout()) {
      this.layoutLabel();
    }
    Bounds b = getScreenBounds();
    // Uses a tolerance of 0, so the label and the rectangle must overlap exactly.
    return Bounds.intersects(b, new Rect(
        x, y, w, h), 0);
  }

  public void getFrameInto(Rectangle2D r)
  {
    if (isDirty()) {
      recalculate();
    }
    if (needsLayout()) {
      this.layoutLabel();
    }
    // A negative width marks r as empty, so it is replaced by the box rather than merged with it.
    if (r.getWidth() < 0) {
      Rect box = getBox();
      r.setFrame(box.x, box.y,
                      box.width, box.height);
      return;
    }
    Rect box = getBox();
    // Takes the union of r and the box; for example, r (0,0,10,10) and box (5,5,10,10) give (0,0)
    // to (15,15).
    r.setFrameFromDiagonal(Math.min(box.x,
                                    r.getX()),
                           Math.min(box.y, r.getY()),
                           Math.max(box.x + box.width,
                                    r.getX() + r.getWidth()),
                           Math.max(box.y + box.height,
                                    r.getY() + r.getHeight()));
  }

  public void write(ObjectOutputStream s)
      throws IOException
  {
    // The version byte comes first so that read can pick the matching layout of the stream.
    s.writeByte(2);
    super.write(s);
    // Spacing is written after the base state, and read must take it in the same order.
    s.writeDouble(this.getSpacing());
  }

  public void read(ObjectInputStream s)
      throws IOException, ClassNotFoundException
  {
    // Version 0 has base state only, version 1 adds spacing and a mode byte, and version 2 adds
    // spacing only.
    switch (s.readByte()) {
      case 0:
        super.read(s);
        break;
      case 1:
        super.read(s);
        this.setSpacing(s.readDouble());
        this.setMode(s.readByte());
        break;
      case 2:
        super.read(s);
        this.setSpacing(s.readDouble());
        break;
      // Any other version byte stops reading with an exception, leaving the rest of the stream
      // unread.
      default:
        // unknown format version
        throw new FormatException();
    }
  }
}
