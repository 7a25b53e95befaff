/*
 * Joins and copies iterables.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CollectionHelpers {
    /**
     * Each item rendered through transform (or as its string), separated by separator. mask marks
     * the defaulted arguments, Kotlin-style: bit 1 the prefix, bit 2 the postfix; a null one is
     * none too.
     */
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, IndexedCallback transform, int mask) {
        StringBuilder builder = new StringBuilder();
        if ((mask & 2) == 0 && prefix != null) builder.append(prefix);
        int count = 0;
        for (Object item : items) {
            if (count++ > 0) builder.append(separator);
            builder.append(transform != null ? transform.invoke(item) : item);
        }
        if ((mask & 4) == 0 && postfix != null) builder.append(postfix);
        return builder.toString();
    }

    public static List toList(Iterable items) {
        List list = new ArrayList();
        for (Object item : items) {
            list.add(item);
        }
        return list;
    }
}
