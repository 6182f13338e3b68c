/*
 * Static comparison helpers, and the comparators that order objects by a looked-up value.
 */
package app.data;

import app.reflect.Lookup;

import java.util.Comparator;

public final class Comparisons {
  private Comparisons() {
  }

  public static int compare(int a, int b) {
    return Integer.compare(a, b);
  }

  public static int compare(double a, double b) {
    return Double.compare(a, b);
  }

  /** Orders objects by the Comparable value that the lookup gives them. */
  public static Comparator byValue(Lookup lookup) {
    return new ValueComparator(lookup);
  }

  /** Orders edges by the double that the lookup gives their source nodes. */
  public static Comparator bySourceValue(Lookup lookup) {
    return new SourceValueComparator(lookup);
  }
}
