/*
 * An integer range; parse accepts only integer text within it and gives an Integer.
 */
package app.options;

import java.math.BigInteger;

final class NumberRange {
  static final BigInteger MIN = BigInteger.valueOf(Integer.MIN_VALUE);
  static final BigInteger MAX = BigInteger.valueOf(Integer.MAX_VALUE);
  private final BigInteger min;
  private final BigInteger max;

  NumberRange(BigInteger min, BigInteger max) {
    this.min = min;
    this.max = max;
  }

  Number parse(String text) {
    BigInteger value = new BigInteger(text);
    if(value.compareTo(min) < 0 || value.compareTo(max) > 0) throw new NumberFormatException(text + " is out of range");
    return Integer.valueOf(value.intValue());
  }
}
