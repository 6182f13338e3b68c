/*
 * Output that BitSequence.write writes to, written from BitVector's code only (it names the type and
 * nothing else) so that BitVector compiles.
 */
package com.jetbrains.bits;

public interface BitBuffer {
}
