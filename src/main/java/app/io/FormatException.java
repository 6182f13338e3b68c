/*
 * Thrown when a stream holds a format version that the reader does not know.
 */
package app.io;

import java.io.IOException;

public class FormatException extends IOException {
}
