/*
 * Splits a source iterator into runs of adjacent items whose keys from keySelector are equal, and
 * returns each run as a list. A one-item lookahead (peek and consumeNext) lets computeNext test
 * the next item's key without losing that item. Items with the same key that are not adjacent land
 * in separate groups.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConsecutiveGroupIterator<T, K> extends AbstractBufferedIterator<List<T>> {
    public final Iterator<? extends T> source;
    public final KeySelector<? super T, ? extends K> keySelector;

    /**
     * peekedValue is a value already taken from source. hasPeeked says whether that value is still
     * waiting to be grouped.
     */
    public T peekedValue;
    public boolean hasPeeked;

    public ConsecutiveGroupIterator(Iterator<? extends T> source, KeySelector<? super T, ? extends K> keySelector) {
        this.source = source;
        this.keySelector = keySelector;
    }

    public final T peek() {
        if (!hasPeeked) {
            peekedValue = source.next();
            hasPeeked = true;
        }
        return peekedValue;
    }

    public final T consumeNext() {
        T value = peek();
        hasPeeked = false;
        return value;
    }

    @Override
    public List<T> computeNext() {
        K consecutiveKey = keySelector.apply(peek());
        List<T> consecutiveItems = new ArrayList<>();
        do {
            consecutiveItems.add(consumeNext());
        } while (source.hasNext() && (consecutiveKey.equals(keySelector.apply(peek()))));
        return consecutiveItems;
    }

    @Override
    public boolean hasNext() {
        // A peeked item has already left source. If a group ended by peeking b and source is now
        // empty, b is still waiting and forms the next group.
        return hasPeeked || source.hasNext();
    }
}
