/*
 * One place of a label: its box and the model value that gives it. reset() sets the value on the
 * edge label that owns the place.
 */
package layout;

import app.geom.Bounds;
import app.geom.Rect;

public class Evaluation implements Element {
  private final Bounds bounds;
  private final Object parameter;
  private final Connector owner;
  private final boolean attached;

  public Evaluation(Bounds bounds, Object parameter, Connector owner, boolean attached) {
    this.bounds = bounds;
    this.parameter = parameter;
    this.owner = owner;
    this.attached = attached;
  }

  public Rect getBoundingBox() {
    return bounds.getBoundingBox();
  }

  public Bounds getBounds() {
    return bounds;
  }

  public LabelShape getShape() {
    return owner;
  }

  public double getWidth() {
    return bounds.getWidth();
  }

  public double getHeight() {
    return bounds.getHeight();
  }

  public double getWeight() {
    return 0.0;
  }

  public double getDistanceFactor() {
    return 1.0;
  }

  public double getAngleFactor() {
    return 1.0;
  }

  public int getCongestion() {
    return 0;
  }

  public boolean isAttached() {
    return attached;
  }

  public void reset() {
    owner.setModelParameter(parameter);
  }
}
