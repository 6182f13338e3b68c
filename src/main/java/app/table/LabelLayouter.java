/*
 * Sizes a label in two steps: first the text is measured for its size policy, then depending on
 * the policy one or both dimensions may be replaced by the owner's size. Hit testing uses the
 * label's box, with points on its border counting as inside.
 */
package app.table;

import java.awt.font.FontRenderContext;

/**
 * Sizes labels from their text and, depending on the size policy, from the
 * size of their owner.
 */
final class LabelLayouter implements LabelLayoutStrategy {
  public void updateLabelLayout(BaseLabel anItem,
      FontRenderContext frc) {
    boolean cond = Port.flag;
    if (anItem instanceof Label) {
      Label label = (Label) anItem;

      // reset info
      label.sizeComputed = false;

      // Measurement comes first so that, when no owner value replaces them, the measured width and
      // height are the size that gets stored.
      LabelSizer.DEFAULT
          .calculateContentSize(anItem, frc, label.autoSizeFlags);

      double height = label.contentHeight;
      double width = label.contentWidth;
      // 1 takes the owner's width, 2 its height, 3 both
      Port owner;
      // With Port.flag false each case stops after its own assignment; policy 4, any unlisted
      // policy, or a missing owner keeps the measured value.
      switch (label.autoSizeFlags) {
        case 4:
          if (!cond) {
            break;
          }
        case 2:
          owner = label.getOwner();
          if (owner == null) {
            break;
          }
          height = owner.getHeight();
          if (!cond) {
            break;
          }
        case 3:
          owner = label.getOwner();
          if (owner == null) {
            break;
          }
          width = owner.getWidth();
          height = owner.getHeight();
          if (!cond) {
            break;
          }
        case 1:
          owner = label.getOwner();
          if (owner != null) {
            width = owner.getWidth();
          }
      }
      label.setContentSize(width, height);
    }
  }

  public boolean contains(BaseLabel anItem, double x, double y) {
    return anItem.getBox()
        .contains(x, y, true);
  }
}
