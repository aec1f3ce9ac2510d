/*
 * An append-only list stored as a chain of arrays, each holding segmentSize elements plus one
 * trailing slot that links to the next array; toString walks that chain from head.
 */
package unnamed;

import java.util.ArrayList;

public class SegmentedList {
    public volatile int count;
    public Object[] head;
    public final int segmentSize;
    public Object[] tail;
    /**
     * Next free slot in tail; when it equals segmentSize, tail is full and the next add starts a
     * new segment.
     */
    public int tailIndex;

    public SegmentedList(int segmentSize) {
        this.segmentSize = segmentSize;
    }

    public void add(Object obj) {
        // An empty list allocates its first segment here; segmentSize must be at least 1, because
        // with 0 the second add writes past a one-slot array.
        if (this.count == 0) {
            Object[] segment = new Object[this.segmentSize + 1];
            this.head = segment;
            this.tail = segment;
            segment[0] = obj;
            this.tailIndex = 1;
            this.count = 1;
            return;
        }
        int index = this.tailIndex;
        int size = this.segmentSize;
        // Example: with segmentSize 2, adding a, b and c gives [a, b, link] followed by [c, null,
        // null].
        if (index == size) {
            // the last slot of a full segment links to the next one
            Object[] nextSegment = new Object[size + 1];
            nextSegment[0] = obj;
            this.tail[size] = nextSegment;
            this.tail = nextSegment;
            this.tailIndex = 1;
            this.count++;
            return;
        }
        this.tail[index] = obj;
        this.tailIndex = index + 1;
        this.count++;
    }

    @Override
    public String toString() {
        int size = this.segmentSize;
        int total = this.count;
        ArrayList arrayList = new ArrayList(total + 1);
        Object[] segment = getHead();
        int added = 0;
        while (added < total) {
            int index = 0;
            while (true) {
                // Only the first segmentSize slots hold data, and slot segmentSize is followed as
                // the link; an empty list returns "[]" without touching head.
                if (index < size) {
                    arrayList.add(segment[index]);
                    added++;
                    index++;
                    if (added >= total) {
                        break;
                    }
                } else {
                    segment = (Object[]) segment[size];
                    break;
                }
            }
        }
        return arrayList.toString();
    }

    public int size() {
        return this.count;
    }

    public Object[] getHead() {
        return this.head;
    }
}
