/*
 * Tint defaults.
 */
package unnamed;

import android.graphics.PorterDuff;

public final class TintManager {
    /**
     * SRC_IN keeps the drawable's alpha and fills it with the tint colour.
     */
    public static final PorterDuff.Mode DEFAULT_MODE = PorterDuff.Mode.SRC_IN;
}
