/*
 * Unchecked failure to turn bits into text, written from BitVector's call only (formatHex throws it
 * without declaring it).
 */
package com.jetbrains.bits;

public class DecodeException extends RuntimeException {
  public DecodeException(String message, Throwable cause) {
    super(message, cause);
  }
}
