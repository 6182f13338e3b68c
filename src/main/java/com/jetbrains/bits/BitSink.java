/*
 * Interface BitVector implements, written from BitVector's code only so that it compiles; BitVector
 * calls nothing on it.
 */
package com.jetbrains.bits;

public interface BitSink {
}
