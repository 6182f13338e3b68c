/*
 * Checks that initialising BitVector fails and that ByteBits.copy returns a fresh array with equal
 * contents.
 */
package com.jetbrains.bits;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.jetbrains.internal.common.data.bits.util.ByteBits;
import org.junit.jupiter.api.Test;

class BitVectorTest {
  /**
   * Loading with initialisation wraps a StringIndexOutOfBoundsException thrown by the static
   * initialiser, and the JVM then marks the class unusable. So any later use, such as the
   * getStrings call, throws NoClassDefFoundError instead of rerunning the initialiser.
   */
  @Test
  void classInitialiserFailsAsInTheFirstCommit() {
    // Its hidden strings are absent, so unpacking them fails; nothing stands in for them.
    ExceptionInInitializerError error = assertThrows(ExceptionInInitializerError.class,
        () -> Class.forName("com.jetbrains.bits.BitVector", true, BitVectorTest.class.getClassLoader()));
    assertInstanceOf(StringIndexOutOfBoundsException.class, error.getCause());
    assertThrows(NoClassDefFoundError.class, BitVector::getStrings);
  }

  @Test
  void byteBitsCopiesTheBytes() {
    byte[] bytes = {1, 2, 3};
    byte[] copy = ByteBits.copy(42L, bytes);
    assertNotSame(bytes, copy);
    assertArrayEquals(bytes, copy);
  }
}
