/*
 * One PorterDuffColorFilter per colour and mode, reused.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import java.util.HashMap;

/**
 * Returns one shared PorterDuffColorFilter per colour and mode, made on first request and reused
 * after.
 */
public final class ColorFilterCache {
    public static final HashMap<String, PorterDuffColorFilter> filters = new HashMap<>();

    public static PorterDuffColorFilter obtain(int color, PorterDuff.Mode mode) {
        // Key example: opaque black with SRC_IN gives "-16777216:SRC_IN".
        return filters.computeIfAbsent(color + ":" + mode, key -> new PorterDuffColorFilter(color, mode));
    }
}
