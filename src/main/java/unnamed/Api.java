/*
 * The webview plug-in's instance manager: native objects kept under the identifiers Dart gives.
 */
package unnamed;

import java.util.HashMap;

public final class Api {
    public final HashMap<Long, Object> instances = new HashMap<>();

    public void call(long identifier, Object instance) {
        instances.put(identifier, instance);
    }

    public Object lookup(long identifier) {
        return instances.get(identifier);
    }
}
