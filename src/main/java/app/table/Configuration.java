/*
 * A named set of node plug-ins, one per slot type; the layout provider sits in GraphHolder.
 */
package app.table;

class Configuration extends GraphHolder {
  final String name;
  public ce shapeConfig;
  public gk labelConfig;
  public ZD borderConfig;
  public FA fillConfig;
  public yf sizeConfig;
  public FY outlineConfig;
  public g5 imageConfig;
  public gf colorConfig;
  public Cg textConfig;
  public gY positionConfig;
  public Zn viewConfig;
  public XF handleFactory;
  public Cw containerConfig;
  public kN modelConfig;
  public Z4 actionConfig;
  public l layoutConfig;

  Configuration(String name) {
    this.name = name;
  }
}
