/*
 * Collects entries in insertion order for one FixedMap.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class FixedMapBuilder {
    public final ArrayList keys;
    public final ArrayList values;

    public FixedMapBuilder(int expectedSize) {
        this.keys = new ArrayList(expectedSize);
        this.values = new ArrayList(expectedSize);
    }

    public FixedMapBuilder put(Object key, Object value) {
        this.keys.add(key);
        this.values.add(value);
        return this;
    }

    /**
     * A key put twice is refused when throwIfDuplicateKeys is set; otherwise its last value wins.
     */
    public FixedMap build(boolean throwIfDuplicateKeys) {
        LinkedHashMap map = new LinkedHashMap();
        for (int i = 0; i < this.keys.size(); i++) {
            Object key = this.keys.get(i);
            if (throwIfDuplicateKeys && map.containsKey(key)) {
                throw new IllegalArgumentException("Multiple entries with same key: " + key);
            }
            map.put(key, this.values.get(i));
        }
        return new FixedMap(map);
    }
}
