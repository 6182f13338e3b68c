/*
 * An int or double option, edited by a spinner bounded by the item's minimum and maximum
 * attributes when it has them.
 */
package app.options;

import javax.swing.JComponent;
import javax.swing.SpinnerNumberModel;

class NumberItem extends ItemNode {
  NumberItem(String name, Number value) {
    super(name, value);
  }

  JComponent createEditor(Translator translator, String keyPrefix) {
    Comparable min = (Comparable) getAttribute(RangeKeys.MINIMUM);
    Comparable max = (Comparable) getAttribute(RangeKeys.MAXIMUM);
    // A bound the default value lies outside of is left off, as the spinner would refuse it.
    if(min != null && min.compareTo(getValue()) > 0) min = null;
    if(max != null && max.compareTo(getValue()) < 0) max = null;
    Number step = Integer.valueOf(1);
    if(getValue() instanceof Double) {
      // A bounded double moves in hundredths of its range, an open one in whole units.
      step = min != null && max != null
          ? Double.valueOf((((Number) max).doubleValue() - ((Number) min).doubleValue()) / 100) : Double.valueOf(1);
    }
    return new ItemSpinner(this, new SpinnerNumberModel((Number) getValue(), min, max, step));
  }
}
