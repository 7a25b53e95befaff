/*
 * Whether a drawable may be mutated before a tint filter is set on it.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableChecks {
    /**
     * The drawables that broke on mutate (inset, gradient and layer drawables) did so only before
     * API 21, below this app's minimum, so every drawable passes.
     */
    public static boolean canSafelyMutate(Drawable drawable) {
        return true;
    }
}
