/*
 * A named set of node plug-ins, one per slot type; the layout provider sits in GraphHolder.
 */
package app.table;

class Configuration extends GraphHolder {
  final String name;
  public ShapeConfig shapeConfig;
  public LabelConfig labelConfig;
  public BorderConfig borderConfig;
  public FillConfig fillConfig;
  public SizeConfig sizeConfig;
  public OutlineConfig outlineConfig;
  public ImageConfig imageConfig;
  public ColorConfig colorConfig;
  public TextConfig textConfig;
  public PositionConfig positionConfig;
  public ViewConfig viewConfig;
  public HandleConfig handleFactory;
  public ContainerConfig containerConfig;
  public ModelConfig modelConfig;
  public ActionConfig actionConfig;
  public LayoutConfig layoutConfig;

  Configuration(String name) {
    this.name = name;
  }
}
