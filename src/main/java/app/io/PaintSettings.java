/*
 * Painting settings of an image export. The JPEG exporter keeps one; nothing is read from it.
 */
package app.io;

public class PaintSettings {
}
