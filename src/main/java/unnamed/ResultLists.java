/*
 * A pigeon success: the value in a one-element list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ResultLists {
    public static List wrap(Object value) {
        List list = new ArrayList(1);
        list.add(value);
        return list;
    }
}
