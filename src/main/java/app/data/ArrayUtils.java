/*
 * Array helpers.
 */
package app.data;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Sorts an array in place with Arrays.sort; a null comparator gives natural ordering.
 */
public final class ArrayUtils {
  private ArrayUtils() {
  }

  public static void sort(Object[] array, Comparator comparator) {
    Arrays.sort(array, comparator);
  }
}
