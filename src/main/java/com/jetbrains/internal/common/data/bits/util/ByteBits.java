/*
 * Byte-array helpers BitVector calls, written from those calls only: a copy and a hash of a range.
 * The key arguments BitVector mixes in are ignored.
 */
package com.jetbrains.internal.common.data.bits.util;

public final class ByteBits {
  private ByteBits() {
  }

  /** A copy of the bytes (null stays null). */
  public static byte[] copy(long key, byte[] bytes) {
    return bytes == null ? null : bytes.clone();
  }

  /** A hash of data[from..to), in the manner of java.util.Arrays.hashCode. */
  public static int hash(byte[] data, char key1, int from, short key2, int to, int key3) {
    int hash = 1;
    for (int i = from; i < to; i++) {
      hash = 31 * hash + data[i];
    }
    return hash;
  }
}
