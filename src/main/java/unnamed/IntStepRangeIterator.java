/*
 * Iterates first, first + step, ... up to last, which IntStepRange has already snapped to a value
 * the progression reaches.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntStepRangeIterator implements Iterator<Integer> {
    public final int last;
    public final int step;
    public int next;
    public boolean hasNext;

    public IntStepRangeIterator(int first, int last, int step) {
        this.last = last;
        this.step = step;
        this.next = first;
        this.hasNext = step > 0 ? first <= last : first >= last;
    }

    @Override
    public boolean hasNext() {
        return this.hasNext;
    }

    /**
     * Stops at last rather than stepping past it, since last + step may overflow.
     */
    @Override
    public Integer next() {
        if (!this.hasNext) {
            throw new NoSuchElementException();
        }
        int value = this.next;
        if (value == this.last) {
            this.hasNext = false;
        } else {
            this.next += this.step;
        }
        return value;
    }
}
