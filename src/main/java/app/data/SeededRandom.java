/*
 * A random source with a fixed seed, so runs with the same input give the same result.
 */
package app.data;

import java.util.Random;

public class SeededRandom extends Random {

  public SeededRandom(long seed) {
    super(seed);
  }

  /** Shuffles the array in place (Fisher-Yates). */
  public void shuffle(Object[] array) {
    for (int i = array.length - 1; i > 0; i--) {
      int j = nextInt(i + 1);
      Object t = array[i];
      array[i] = array[j];
      array[j] = t;
    }
  }
}
