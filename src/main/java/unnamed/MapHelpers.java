/*
 * Builds maps that keep their entries in the order given.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapHelpers {
    public static Map<String, Object> mapOf(DiagnosticEntry... entries) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (DiagnosticEntry entry : entries) {
            map.put(entry.key, entry.value);
        }
        return map;
    }
}
