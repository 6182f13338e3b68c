/*
 * The view BitVector.offsetBy returns, written from that call only so that BitVector compiles. It is
 * a BitVector over the same bytes, so creating one first runs BitVector's class initialiser, which
 * fails (its hidden strings stay absent): none of this class's code can run.
 */
package com.jetbrains.bits;

final class OffsetBits extends BitVector {
  OffsetBits(byte[] data, long key, int shift) {
    super(data, shift, key);
  }

  @Override
  void write(BitBuffer buffer, long index, boolean direct) {
    throw new UnsupportedOperationException("not reachable: BitVector cannot be initialised");
  }

  @Override
  byte[] toBytes(char key1, int key2, int key3) {
    throw new UnsupportedOperationException("not reachable: BitVector cannot be initialised");
  }
}
