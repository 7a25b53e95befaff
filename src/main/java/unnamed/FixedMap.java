/*
 * An immutable map, built by FixedMapBuilder; only lookups are offered.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FixedMap {
    public static final FixedMap EMPTY = new FixedMap(new LinkedHashMap());
    public final Map entries;

    public FixedMap(LinkedHashMap entries) {
        this.entries = Collections.unmodifiableMap(entries);
    }

    public Object get(Object key) {
        return this.entries.get(key);
    }
}
