/*
 * Seed helper: combines two longs into a value whose advance(n) gives a long. The first commit uses
 * the results only as seeds that are never read back, so nothing is decoded here.
 */
package app.table;

public final class LongTable {
  private final long base;

  private LongTable(long base) {
    this.base = base;
  }

  public static LongTable combine(long first, long second, Object unused) {
    return new LongTable(first ^ second);
  }

  public long advance(long step) {
    return base + step;
  }
}
