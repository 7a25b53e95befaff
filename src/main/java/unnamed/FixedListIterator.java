/*
 * Walks a FixedList by index; remove is refused, as Iterator's default does.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FixedListIterator implements Iterator {
    public final FixedList list;
    public int index;

    public FixedListIterator(FixedList list) {
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.list.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return this.list.get(this.index++);
    }
}
