/*
 * A FixedList over an array that nobody changes after it is handed over.
 */
package unnamed;

public final class ArrayFixedList extends FixedList {
    public static final ArrayFixedList EMPTY = new ArrayFixedList(new Object[0]);
    public final Object[] items;

    public ArrayFixedList(Object[] items) {
        this.items = items;
    }

    @Override
    public int size() {
        return this.items.length;
    }

    @Override
    public Object get(int index) {
        return this.items[index];
    }
}
