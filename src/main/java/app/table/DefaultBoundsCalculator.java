/*
 * The default bounds calculator registered for labels; its mode byte is kept for the registry.
 */
package app.table;

class DefaultBoundsCalculator implements LabelBoundsCalculator {
  final byte mode;

  DefaultBoundsCalculator(byte mode) {
    this.mode = mode;
  }
}
