/*
 * Base of the bit strings, written from BitVector's calls only so that BitVector compiles. Its only
 * subclasses (BitVector, BitSlice, OffsetBits) cannot be created: BitVector's class initialiser
 * fails because its hidden strings are absent from the first commit (they stay absent).
 */
package com.jetbrains.bits;

import java.io.IOException;

public abstract class BitSequence {
  /** A view of the same bits; the argument is a key-mixed value. */
  abstract BitSequence slice(long key);

  /** Another view of the same bits; the argument is a key-mixed value. */
  abstract BitSequence offsetBy(long key);

  /** Whether the other sequence holds the same bits; the last three arguments are key parts. */
  abstract boolean matchesBits(BitSequence other, int key1, char key2, char key3);

  /** Writes the bits to the buffer. */
  abstract void write(BitBuffer buffer, long index, boolean direct) throws IOException;

  /** The bits as bytes; the arguments are key parts. */
  abstract byte[] toBytes(char key1, int key2, int key3) throws IOException;
}
