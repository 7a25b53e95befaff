/*
 * An immutable list: AbstractList refuses every change, and subclasses give only size and get.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;

public abstract class FixedList extends AbstractList {
    /**
     * Built over its own empty list, not ArrayFixedList.EMPTY, which may not be set yet while
     * this class initializes.
     */
    public static final FixedListIterator EMPTY_ITERATOR = new FixedListIterator(new ArrayFixedList(new Object[0]));

    @Override
    public Iterator iterator() {
        return new FixedListIterator(this);
    }
}
