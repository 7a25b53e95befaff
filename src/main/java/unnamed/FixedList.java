/*
 * An immutable list: AbstractList refuses every change, and subclasses give only size and get.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;

public abstract class FixedList extends AbstractList {
    @Override
    public Iterator iterator() {
        return new FixedListIterator(this);
    }
}
