/*
 * Drops the first numberToSkip values of a double source, then passes the rest through. Skipping
 * happens only inside hasNext, so a nextDouble call before any hasNext returns a value that has
 * not been skipped.
 */
package unnamed;

public class SkippingDoubleIterator extends PrimitiveIterators.DoubleSource {
  public final PrimitiveIterators.DoubleSource source;
  public final long numberToSkip;
  public long skipped;

  public SkippingDoubleIterator(PrimitiveIterators.DoubleSource source, long numberToSkip) {
    this.source = source;
    this.numberToSkip = numberToSkip;
    this.skipped = 0L;
  }

  @Override
  public boolean hasNext() {
    // With numberToSkip 2 over 1, 2, 3, the loop discards 1 and 2, and 3 remains.
    while (source.hasNext() && skipped != numberToSkip) {
      source.nextDouble();
      skipped++;
    }
    return source.hasNext();
  }

  @Override
  public double nextDouble() {
    return source.nextDouble();
  }
}
