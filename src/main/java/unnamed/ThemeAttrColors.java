/*
 * Resolves colors for a single theme attribute, either as a plain color or as a ColorStateList,
 * and derives the disabled variant of that color. Both resolvers load the attribute through the
 * shared one-element singleAttrHolder array, so each call overwrites slot 0 before reading.
 * resolveDisabledColor builds on the other two: it prefers the list's disabled entry and otherwise
 * scales the plain color's alpha by the theme's disabledAlpha.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;

/** 主题属性着色工具。 */
public abstract class ThemeAttrColors {
    /**
     * Per-thread reusable TypedValue for the disabledAlpha lookup, created lazily the first time
     * each thread needs it.
     */
    public static final ThreadLocal<TypedValue> typedValueHolder = new ThreadLocal<>();
    /**
     * A negative attribute means "not enabled" in state matching, so this set selects a list's
     * disabled entry.
     */
    public static final int[] disabledStateSet = {-android.R.attr.state_enabled};
    public static final int[] focusedStateSet = {android.R.attr.state_focused};
    public static final int[] pressedStateSet = {android.R.attr.state_pressed};
    public static final int[] checkedStateSet = {android.R.attr.state_checked};
    public static final int[] emptyStateSet = {};
    /**
     * One-element attribute array used by every resolver; slot 0 is written with the requested
     * attribute right before each obtainStyledAttributes call.
     */
    public static final int[] singleAttrHolder = {0};

    /** 读取主题属性对应的颜色，未定义时为 0。 */
    public static int resolveThemeColor(Context context, int attrResId) {
        singleAttrHolder[0] = attrResId;
        TypedArray a = context.obtainStyledAttributes(null, singleAttrHolder);
        try {
            // An undefined attribute yields the default 0, which is a fully transparent black.
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    /** 读取主题属性对应的 ColorStateList，可能为 null。 */
    public static ColorStateList resolveColorStateList(Context context, int attrResId) {
        singleAttrHolder[0] = attrResId;
        TypedArray a = context.obtainStyledAttributes(null, singleAttrHolder);
        try {
            // A resource reference is loaded through the Context first so a selector resource
            // keeps its states; when the id is 0 or no list comes back, the TypedArray's own
            // conversion is used and may return null.
            if (a.hasValue(0)) {
                int resId = a.getResourceId(0, 0);
                if (resId != 0) {
                    ColorStateList csl = context.getColorStateList(resId);
                    if (csl != null) return csl;
                }
            }
            return a.getColorStateList(0);
        } finally {
            a.recycle();
        }
    }

    /** 取主题属性颜色的禁用态；有状态列表时直接取禁用态颜色。 */
    public static int resolveDisabledColor(Context context, int attrResId) {
        ColorStateList csl = resolveColorStateList(context, attrResId);
        // Only a stateful list carries a distinct disabled entry; when no entry matches the
        // disabled state, getColorForState returns the default color.
        if (csl != null && csl.isStateful()) {
            int defaultColor = csl.getDefaultColor();
            return csl.getColorForState(disabledStateSet, defaultColor);
        }
        // Fallback：如果原色彩不是 StateList，退回用 Theme 的 disabled alpha
        TypedValue alphaValue = typedValueHolder.get();
        if (alphaValue == null) {
            alphaValue = new TypedValue();
            typedValueHolder.set(alphaValue);
        }
        context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, alphaValue, true);
        float disabledAlpha = alphaValue.getFloat();
        int color = resolveThemeColor(context, attrResId);
        // 按 disabled alpha 折算原颜色的 alpha
        int alpha = Math.round(Color.alpha(color) * disabledAlpha);
        // 等价于：(color & 0x00FFFFFF) | (alpha << 24)
        if (alpha < 0 || alpha > 255) {
            ArgumentChecks.fail("alpha must be between 0 and 255.");
            return 0;
        }
        // Keeps the RGB bits and replaces the top byte with the scaled alpha.
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}
