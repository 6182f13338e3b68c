/*
 * The view BitVector.slice returns, written from that call only so that BitVector compiles. It is a
 * BitVector over the same bytes, so creating one first runs BitVector's class initialiser, which
 * fails (its hidden strings stay absent): none of this class's code can run.
 */
package com.jetbrains.bits;

final class BitSlice extends BitVector {
  /** The int, byte and int are the three parts BitVector.slice cuts one 64-bit key into. */
  BitSlice(int keyHigh, byte keyMiddle, byte[] data, int shift, int keyLow) {
    super(data, shift, (long) keyHigh << 32 | (keyMiddle & 0xffL) << 24 | keyLow & 0xffffffL);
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
