/*
 * Checks the tint colours that AudioRouteHelper and ThemeAttrColors compute against the theme of a
 * started MainActivity. color() looks up a drawable's tint list and reads the colour for a state
 * set, with 1 as the fallback. In the expected values, a disabled entry is a theme colour at
 * reduced alpha, and the pressed and focused button states use a highlight over the base colour.
 */
package com.braratro.inneomusic;

import static android.R.attr.state_checked;
import static android.R.attr.state_enabled;
import static android.R.attr.state_focused;
import static android.R.attr.state_pressed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AudioRouteHelper;
import unnamed.ThemeAttrColors;

/** Tint lists and theme colours in the app's themed activity. */
@RunWith(RobolectricTestRunner.class)
public class TintListTest {
    /**
     * Uses an activity, not the application, so lookups resolve against the activity's theme.
     */
    final Context context = Robolectric.buildActivity(MainActivity.class).setup().get();
    final AudioRouteHelper tints = new AudioRouteHelper();

    int color(int drawable, int... states) {
        // getTintList answers null for ids it does not tint, which would throw here, so
        // tintListsById checks that case with a direct call.
        return tints.getTintList(context, drawable).getColorForState(states, 1);
    }

    void assertThumb(int disabled, int checked, int normal) {
        int id = R.drawable.abc_switch_thumb_material;
        // An empty state set is not enabled, so this reads the disabled entry.
        assertEquals(disabled, color(id));
        assertEquals(checked, color(id, state_enabled, state_checked));
        assertEquals(normal, color(id, state_enabled));
    }

    /** Exact ids, each table, the seek bar thumb and the plain switch thumb get their lists; others none. */
    @Test
    public void tintListsById() {
        assertEquals(0xFF220000, color(R.drawable.abc_edit_text_material, state_enabled));
        assertEquals(0xFF757677, color(R.drawable.abc_ic_menu_copy_mtrl_am_alpha, state_enabled));
        assertEquals(0xFF442200, color(R.drawable.abc_textfield_search_material, state_enabled));
        assertEquals(0xFF004422, color(R.drawable.abc_btn_radio_material, state_enabled));
        // The seek bar thumb is read with no states and still yields an opaque colour.
        assertEquals(0xFF110033, color(R.drawable.abc_seekbar_thumb_material));
        // A string id has no tint list, so the answer is null.
        assertNull(tints.getTintList(context, R.string.app_name));
        // The disabled thumb is the normal F1F2F3 at alpha 0x42, and the checked thumb takes
        // 00897B.
        assertThumb(0x42F1F2F3, 0xFF00897B, 0xFFF1F2F3);
    }

    /** Button shapes: disabled colorButtonNormal at disabledAlpha, highlight over the base when pressed or focused. */
    @Test
    public void buttonShapes() {
        // Each row holds a drawable, its enabled colour and its pressed-or-focused colour.
        int[][] cases = {
            {R.drawable.abc_btn_default_mtrl_shape, 0xFFD6D7D8, 0xFFA4A9AD},
            {R.drawable.abc_btn_borderless_material, 0, 0x40102030},
            {R.drawable.abc_btn_colored_material, 0xFFFF4081, 0xFFC3376C}};
        for (int[] c : cases) {
            // Without state_enabled, every shape gives the same disabled colour: D6D7D8 at alpha
            // 0x42.
            assertEquals(0x42D6D7D8, color(c[0], state_pressed));
            assertEquals(c[2], color(c[0], state_enabled, state_pressed));
            assertEquals(c[2], color(c[0], state_enabled, state_focused));
            assertEquals(c[1], color(c[0], state_enabled));
        }
    }

    /** resolveDisabledColor takes a stateful theme colour's own disabled entry. */
    @Test
    public void statefulThemeColour() {
        ColorStateList primary = context.obtainStyledAttributes(new int[] {android.R.attr.textColorPrimary}).getColorStateList(0);
        int disabled = ThemeAttrColors.resolveDisabledColor(context, android.R.attr.textColorPrimary);
        // The result is the list's own entry for the not-enabled state (-state_enabled), and it
        // must differ from the default colour.
        assertEquals(primary.getColorForState(new int[] {-state_enabled}, 0), disabled);
        assertNotEquals(primary.getDefaultColor(), disabled);
    }

    /** applyTint sets a filter in the given mode, or SRC_IN, on a mutated drawable. */
    @Test
    public void applyTint() {
        Drawable drawable = context.getDrawable(R.drawable.abc_btn_colored_material);
        AudioRouteHelper.applyTint(drawable, 0xFF123456, PorterDuff.Mode.MULTIPLY);
        assertEquals(new PorterDuffColorFilter(0xFF123456, PorterDuff.Mode.MULTIPLY), drawable.getColorFilter());
        // A fresh drawable of the same id has no filter, so applyTint changed a mutated copy and
        // not the shared state.
        assertNull(context.getDrawable(R.drawable.abc_btn_colored_material).getColorFilter());
        // A null mode falls back to SRC_IN.
        AudioRouteHelper.applyTint(drawable, 0xFF123456, null);
        assertEquals(new PorterDuffColorFilter(0xFF123456, PorterDuff.Mode.SRC_IN), drawable.getColorFilter());
    }
}
