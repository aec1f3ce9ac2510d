/*
 * Yields each element of a long array in order as a primitive long.
 */
package unnamed;

public class LongArrayIterator extends Iterators.LongIterator {
    public int index = 0;
    public final long[] values;

    public LongArrayIterator(long[] values) {
        this.values = values;
    }

    @Override
    public boolean hasNext() {
        return index<values.length;
    }

    @Override
    public long nextLong() {
        // Callers check hasNext first, because reading past the end throws.
        return values[index++];
    }
}
