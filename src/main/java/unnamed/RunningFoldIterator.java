package unnamed;

import java.util.Iterator;

/**
 * Emits running folds based on an input seed and values taken from an iterator.
 *
 * @param <T> The type of items in the input iterator.
 * @param <R> The type of the output running fold's results.
 */
public class RunningFoldIterator<T, R> extends AbstractStatefulIterator<R> {

    public final Iterator<? extends T> source;
    public final R initial;
    public final Accumulator<? super R, ? super T, ? extends R> accumulator;

    public RunningFoldIterator(Iterator<? extends T> source, R initial, Accumulator<? super R, ? super T, ? extends R> accumulator) {
        this.source = source;
        this.initial = initial;
        this.accumulator = accumulator;
    }

    @Override
    public void computeNext() {
        // While isFirst is false, the seed is emitted without reading source. With seed 0, a
        // summing accumulator and source 1, 2, 3, the values are 0, 1, 3, 6.
        if (!isFirst) {
            hasNextValue = true;
            nextValue = initial;
        } else {
            hasNextValue = source.hasNext();
            if (hasNextValue) {
                // Folds the next element into the result emitted last.
                nextValue = accumulator.apply(nextValue, source.next());
            }
        }
    }
}
