/*
 * Colour arithmetic for tints.
 */
package unnamed;

import android.graphics.Color;

/**
 * Blends two ARGB colours source-over: result alpha first, then each channel as an alpha-weighted
 * average divided by it.
 */
public final class ColorMath {
    /** Source-over: foreground over background, each channel weighted by the alphas. */
    public static int composite(int foreground, int background) {
        int fgAlpha = Color.alpha(foreground);
        int bgAlpha = Color.alpha(background);
        // An opaque background gives 255: 255 - 0*127/255 for foreground alpha 128.
        int alpha = 0xFF - (0xFF - bgAlpha) * (0xFF - fgAlpha) / 0xFF;
        return Color.argb(alpha,
                channel(Color.red(foreground), fgAlpha, Color.red(background), bgAlpha, alpha),
                channel(Color.green(foreground), fgAlpha, Color.green(background), bgAlpha, alpha),
                channel(Color.blue(foreground), fgAlpha, Color.blue(background), bgAlpha, alpha));
    }

    private static int channel(int fg, int fgAlpha, int bg, int bgAlpha, int alpha) {
        // Two fully transparent inputs give alpha 0; returning 0 avoids dividing by zero.
        if (alpha == 0) return 0;
        return (0xFF * fg * fgAlpha + bg * bgAlpha * (0xFF - fgAlpha)) / (alpha * 0xFF);
    }
}
