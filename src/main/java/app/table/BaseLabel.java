/*
 * The common part of node labels (Label) and edge labels (EdgeItem): text, font and colour, the
 * content size measured from the text, the oriented box the label's model gives it, painting
 * through the label plug-ins, and serialisation with the text and size settings.
 */
package app.table;

import app.geom.Bounds;
import app.geom.Rect;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.font.FontRenderContext;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import javax.swing.Icon;

public abstract class BaseLabel {
  /** Measures and sizes the labels and tests points against them. */
  static final LabelLayoutStrategy LAYOUT = new LabelLayouter();
  static final FontRenderContext FRC = new FontRenderContext(null, true, true);

  byte modelType;
  byte position;
  /** 0 sizes by the content; 1 takes the owner's width, 2 its height, 3 both. */
  byte autoSizeFlags;
  /** The label's box; node labels keep it relative to their owner's upper-left corner. */
  Bounds orientedBox = new Bounds(0, 0, 0, 0, 0, -1);
  double width;
  double height;
  boolean sizeComputed;
  double contentWidth;
  double contentHeight;
  private String text = "";
  private Font font = new Font("Dialog", Font.PLAIN, 12);
  private Color textColor = Color.BLACK;
  private Insets insets = new Insets(2, 2, 2, 2);
  private boolean visible = true;
  private boolean dirty = true;
  private boolean layoutPending = true;
  private byte mode;
  private byte side;
  /** Plug-ins set by a named configuration; null uses getRegistry(). */
  LabelFeatures features;

  public void setMode(byte mode) {
    this.mode = mode;
  }

  public void copyFrom(BaseLabel source) {
    text = source.text;
    font = source.font;
    textColor = source.textColor;
    insets = (Insets) source.insets.clone();
    visible = source.visible;
    mode = source.mode;
    side = source.side;
    autoSizeFlags = source.autoSizeFlags;
    features = source.features;
    orientedBox = new Bounds(source.orientedBox);
    sizeChanged();
  }

  /** Moves the label's box so that its upper-left corner lies at the given offset. */
  public void setLocationOffset(double dx, double dy) {
    orientedBox.setLocation(new app.geom.Location(dx, dy));
  }

  /** The label is placed anew at its next use. */
  public void invalidate() {
    layoutPending = true;
  }

  /** The label is measured and placed anew at its next use. */
  public void sizeChanged() {
    dirty = true;
    layoutPending = true;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
    sizeChanged();
  }

  public byte getModelType() {
    return modelType;
  }

  public boolean isDirty() {
    return dirty;
  }

  /** Measures the content and sizes the label by its size policy. */
  public void recalculate() {
    dirty = false;
    sizeComputed = false;
    LAYOUT.updateLabelLayout(this, FRC);
    if (!sizeComputed) {
      LabelSizer.DEFAULT.calculateContentSize(this, FRC, autoSizeFlags);
      setContentSize(contentWidth, contentHeight);
    }
  }

  public boolean needsLayout() {
    return layoutPending;
  }

  /** Places the label's box by its model. */
  public abstract void layoutLabel();

  /** The label's box in diagram coordinates. */
  public abstract Bounds getScreenBounds();

  public double getContentWidth() {
    return contentWidth;
  }

  public double getContentHeight() {
    return contentHeight;
  }

  public void setContentSize(double width, double height) {
    contentWidth = width;
    contentHeight = height;
    this.width = width;
    this.height = height;
    sizeComputed = true;
    orientedBox.setSize(width, height);
  }

  public void setOrientedBox(Bounds box) {
    orientedBox = box;
    layoutPending = false;
  }

  public Bounds getOrientedBox() {
    return orientedBox;
  }

  /** The axis-parallel box around the label in diagram coordinates, laid out first if needed. */
  public Rect getBox() {
    if (isDirty()) {
      recalculate();
    }
    if (needsLayout()) {
      layoutLabel();
    }
    return getScreenBounds().getBoundingBox();
  }

  public boolean contains(double x, double y) {
    return LAYOUT.contains(this, x, y);
  }

  /** Whether the label is placed by the model inside its owner (type 1 builds that model). */
  public boolean isInternal() {
    return modelType == 1;
  }

  public void setSide(byte side) {
    this.side = side;
  }

  public void setInsets(Insets insets) {
    this.insets = insets;
    sizeChanged();
  }

  public Insets getInsets() {
    return insets;
  }

  /** Gives the label a fixed size, as label layouters do. */
  public void setSize(double width, double height) {
    setContentSize(width, height);
    dirty = false;
    layoutPending = true;
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public Icon getIcon() {
    return null;
  }

  public Font getFont() {
    return font;
  }

  public void setFont(Font font) {
    this.font = font;
    sizeChanged();
  }

  public Color getTextColor() {
    return textColor;
  }

  public void setTextColor(Color color) {
    textColor = color;
  }

  LabelFeatures getRegistry() {
    return null;
  }

  /** The plug-in of the given kind: from the label's configuration, else from its registry. */
  Object feature(Class kind) {
    LabelFeatures f = features != null ? features : getRegistry();
    return f == null ? null : f.get(kind);
  }

  public void paint(Graphics2D g) {
    if (!visible || (text.length() == 0 && getIcon() == null)) {
      return;
    }
    getBox();
    LabelPainter painter = (LabelPainter) feature(LabelPainter.class);
    (painter != null ? painter : DefaultLabelPainter.INSTANCE).paint(this, g);
  }

  public void write(ObjectOutputStream out) throws IOException {
    out.writeUTF(text);
    out.writeUTF(font.getName());
    out.writeInt(font.getStyle());
    out.writeInt(font.getSize());
    out.writeInt(textColor.getRGB());
    out.writeBoolean(visible);
    out.writeByte(autoSizeFlags);
    out.writeByte(mode);
  }

  public void read(ObjectInputStream in) throws IOException, ClassNotFoundException {
    text = in.readUTF();
    font = new Font(in.readUTF(), in.readInt(), in.readInt());
    textColor = new Color(in.readInt(), true);
    visible = in.readBoolean();
    autoSizeFlags = in.readByte();
    mode = in.readByte();
    sizeChanged();
  }
}
