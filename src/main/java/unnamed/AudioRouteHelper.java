/*
 * Holds one of five unrelated bundles of state, chosen by the constructor and recorded in kind,
 * and reuses the same six untyped fields for each. The tint role keeps drawable id tables that
 * getTintList checks in a fixed order. The web view and audio route roles wire a ChannelBridge to
 * a main-looper Handler, and release tears them down. The codec role only carries configuration
 * that CodecSession.createCodec reads back. The period role keeps a queue and a key-to-timeline
 * map that updateTrackSelection rebuilds, so each instance method must only be used on an instance
 * built by the matching constructor.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.webkit.WebView;

import com.braratro.inneomusic.MainActivity;
import com.braratro.inneomusic.R;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class AudioRouteHelper {
    /**
     * Role selector: 0 tint tables, 1 period tracking, 2 codec configuration, 3 web view channel,
     * 4 audio route channel; release branches on it.
     */
    public final int kind;
    public final Object owner;
    /**
     * The meaning of these slots depends on kind. For kind 4, manager is the AudioManager, handler
     * the main Handler and entries the AudioAttributes, while views and extra start null; release
     * treats them as an AudioTrack and a pending ChannelResult.
     */
    public Object manager;
    public Object handler;
    public Object entries;
    public Object views;
    public Object extra;

    /**
     * Each getClass call throws NullPointerException on a null activity or messenger before
     * anything is registered. The channel handler is attached last, after every field it may read
     * has been set.
     */
    public AudioRouteHelper(MainActivity activity, MessageLink messenger) {
        this.kind = 4;
        activity.getClass();
        messenger.getClass();
        this.owner = new ChannelBridge(messenger, "inneo_music/usb_audio_route", 1);
        // The service lookup is null-checked the same way before the cast.
        Object service = activity.getSystemService("audio");
        service.getClass();
        this.manager = (AudioManager) service;
        this.handler = new Handler(Looper.getMainLooper());
        this.entries = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
        ((ChannelBridge) this.owner).setHandler(new FlutterChannelHandler(28, this));
    }

    /**
     * Stores the codec configuration by position: codec info, format, callback, output surface
     * (may be null), crypto and extension. CodecSession.createCodec reads the fields back by these
     * same positions.
     */
    public AudioRouteHelper(CodecInfo codecInfo, MediaFormat mediaFormat, CodecCallback callback, Surface surface, MediaCrypto crypto, CodecExtension extension) {
        this.kind = 2;
        this.owner = codecInfo;
        this.manager = mediaFormat;
        this.handler = callback;
        this.entries = surface;
        this.views = crypto;
        this.extra = extension;
    }

    /**
     * Each array is a lookup table of drawable ids for containsId. getTintList consults manager
     * for the control-normal tint, views for the default tint and extra for the checkable tint.
     */
    public AudioRouteHelper() {
        this.kind = 0;
        int[] searchFieldIds = new int[3];
        searchFieldIds[0] = R.drawable.abc_textfield_search_default_mtrl_alpha;
        searchFieldIds[1] = R.drawable.abc_textfield_default_mtrl_alpha;
        searchFieldIds[2] = R.drawable.abc_ab_share_pack_mtrl_alpha;
        this.owner = searchFieldIds;
        int[] controlNormalIds = new int[7];
        controlNormalIds[0] = R.drawable.abc_ic_commit_search_api_mtrl_alpha;
        controlNormalIds[1] = R.drawable.abc_seekbar_tick_mark_material;
        controlNormalIds[2] = R.drawable.abc_ic_menu_share_mtrl_alpha;
        controlNormalIds[3] = R.drawable.abc_ic_menu_copy_mtrl_am_alpha;
        controlNormalIds[4] = R.drawable.abc_ic_menu_cut_mtrl_alpha;
        controlNormalIds[5] = R.drawable.abc_ic_menu_selectall_mtrl_alpha;
        controlNormalIds[6] = R.drawable.abc_ic_menu_paste_mtrl_am_alpha;
        this.manager = controlNormalIds;
        int[] activatedIds = new int[10];
        activatedIds[0] = R.drawable.abc_textfield_activated_mtrl_alpha;
        activatedIds[1] = R.drawable.abc_textfield_search_activated_mtrl_alpha;
        activatedIds[2] = R.drawable.abc_cab_background_top_mtrl_alpha;
        activatedIds[3] = R.drawable.abc_text_cursor_material;
        activatedIds[4] = R.drawable.abc_text_select_handle_left_mtrl_dark;
        activatedIds[5] = R.drawable.abc_text_select_handle_middle_mtrl_dark;
        activatedIds[6] = R.drawable.abc_text_select_handle_right_mtrl_dark;
        activatedIds[7] = R.drawable.abc_text_select_handle_left_mtrl_light;
        activatedIds[8] = R.drawable.abc_text_select_handle_middle_mtrl_light;
        activatedIds[9] = R.drawable.abc_text_select_handle_right_mtrl_light;
        this.handler = activatedIds;
        int[] backgroundIds = new int[3];
        backgroundIds[0] = R.drawable.abc_popup_background_mtrl_mult;
        backgroundIds[1] = R.drawable.abc_cab_background_internal_bg;
        backgroundIds[2] = R.drawable.abc_menu_hardkey_panel_mtrl_mult;
        this.entries = backgroundIds;
        int[] defaultTintIds = new int[2];
        defaultTintIds[0] = R.drawable.abc_tab_indicator_material;
        defaultTintIds[1] = R.drawable.abc_textfield_search_material;
        this.views = defaultTintIds;
        int[] checkableIds = new int[4];
        checkableIds[0] = R.drawable.abc_btn_check_material;
        checkableIds[1] = R.drawable.abc_btn_radio_material;
        checkableIds[2] = R.drawable.abc_btn_check_material_anim;
        checkableIds[3] = R.drawable.abc_btn_radio_material_anim;
        this.extra = checkableIds;
    }

    /**
     * Web view role: entries maps a web view to its pending readiness job, views is the
     * insertion-ordered set of live web views, and extra holds the ActivityManager.
     */
    public AudioRouteHelper(MainActivity activity, EngineHandle flutterEngine) {
        this.kind = 3;
        activity.getClass();
        flutterEngine.getClass();
        this.owner = flutterEngine;
        this.manager = new ChannelBridge(flutterEngine.executor.messenger, "inneo/score_webview", 1);
        this.handler = new Handler(Looper.getMainLooper());
        this.entries = new LinkedHashMap();
        this.views = new LinkedHashSet();
        Object service = activity.getSystemService("activity");
        service.getClass();
        this.extra = (ActivityManager) service;
        ((ChannelBridge) this.manager).setHandler(new FlutterChannelHandler(23, this));
    }

    /**
     * Period role: starts with an empty queue in manager and an empty key-to-timeline map in
     * handler. entries, views and extra later hold single PeriodKeys that updateTrackSelection
     * also considers.
     */
    public AudioRouteHelper(TimelinePeriod period) {
        this.kind = 1;
        this.owner = period;
        this.manager = ArrayFixedList.EMPTY;
        this.handler = FixedMap.EMPTY;
    }

    /**
     * Linear scan that returns false for an empty array; for example, id 5 in {3, 5} returns true
     * on the second element.
     */
    public static boolean containsId(int id, int[] ids) {
        for (int candidate : ids) {
            if (candidate == id) return true;
        }
        return false;
    }

    /**
     * ColorStateList takes the first state set that matches, so the order matters: disabled wins
     * over pressed, and the empty set, which matches every state, must come last to act as the
     * default. Pressed and focused both show the highlight composited over the base color.
     */
    public static ColorStateList buildTint(Context context, int color) {
        int highlightColor = ThemeAttrColors.resolveThemeColor(context, R.attr.colorControlHighlight);
        return new ColorStateList(new int[][]{
                ThemeAttrColors.disabledStateSet,
                ThemeAttrColors.pressedStateSet,
                ThemeAttrColors.focusedStateSet,
                ThemeAttrColors.emptyStateSet}, new int[]{
                ThemeAttrColors.resolveDisabledColor(context, R.attr.colorButtonNormal),
                ColorMath.composite(highlightColor, color),
                ColorMath.composite(highlightColor, color),
                color});
    }

    /**
     * Returns null when the id has no tint. Exact ids are tested first, then the id tables, then
     * the seek bar thumb, so an id that is listed individually and in a table gets the individual
     * result.
     */
    public ColorStateList getTintList(Context context, int resId) {
        if (resId == R.drawable.abc_edit_text_material) {
            return context.getColorStateList(R.color.abc_tint_edittext);
        }
        if (resId == R.drawable.abc_switch_track_mtrl_alpha) {
            return context.getColorStateList(R.color.abc_tint_switch_track);
        }
        if (resId == R.drawable.abc_switch_thumb_material) {
            // Three states in priority order: disabled, checked, then the empty set as the
            // default.
            int[][] states = new int[3][];
            int[] colors = new int[3];
            ColorStateList themeThumbColor = ThemeAttrColors.resolveColorStateList(context, R.attr.colorSwitchThumbNormal);
            // A stateful theme list supplies its own disabled and default colors. Otherwise both
            // come from resolving the attribute, using the disabled variant for the disabled
            // state. The checked color is colorControlActivated in both cases.
            if (themeThumbColor == null || !themeThumbColor.isStateful()) {
                states[0] = ThemeAttrColors.disabledStateSet;
                colors[0] = ThemeAttrColors.resolveDisabledColor(context, R.attr.colorSwitchThumbNormal);
                states[1] = ThemeAttrColors.checkedStateSet;
                colors[1] = ThemeAttrColors.resolveThemeColor(context, R.attr.colorControlActivated);
                states[2] = ThemeAttrColors.emptyStateSet;
                colors[2] = ThemeAttrColors.resolveThemeColor(context, R.attr.colorSwitchThumbNormal);
            } else {
                states[0] = ThemeAttrColors.disabledStateSet;
                colors[0] = themeThumbColor.getColorForState(states[0], 0);
                states[1] = ThemeAttrColors.checkedStateSet;
                colors[1] = ThemeAttrColors.resolveThemeColor(context, R.attr.colorControlActivated);
                states[2] = ThemeAttrColors.emptyStateSet;
                colors[2] = themeThumbColor.getDefaultColor();
            }
            return new ColorStateList(states, colors);
        }
        if (resId == R.drawable.abc_btn_default_mtrl_shape) {
            return buildTint(context, ThemeAttrColors.resolveThemeColor(context, R.attr.colorButtonNormal));
        }
        if (resId == R.drawable.abc_btn_borderless_material) {
            // A zero base color, so only the pressed and focused entries carry the composited
            // highlight.
            return buildTint(context, 0);
        }
        if (resId == R.drawable.abc_btn_colored_material) {
            return buildTint(context, ThemeAttrColors.resolveThemeColor(context, R.attr.colorAccent));
        }
        if (resId == R.drawable.abc_spinner_mtrl_am_alpha || resId == R.drawable.abc_spinner_textfield_background_material) {
            return context.getColorStateList(R.color.abc_tint_spinner);
        }
        // These table lookups cast the fields to int arrays, which only the tint-role constructor
        // stores.
        if (containsId(resId, (int[]) this.manager)) {
            return ThemeAttrColors.resolveColorStateList(context, R.attr.colorControlNormal);
        }
        if (containsId(resId, (int[]) this.views)) {
            return context.getColorStateList(R.color.abc_tint_default);
        }
        if (containsId(resId, (int[]) this.extra)) {
            return context.getColorStateList(R.color.abc_tint_btn_checkable);
        }
        if (resId == R.drawable.abc_seekbar_thumb_material) {
            return context.getColorStateList(R.color.abc_tint_seek_thumb);
        }
        return null;
    }

    /**
     * Finishes one readiness check for a web view and answers the channel result. The done flag
     * makes every later call return at once, so the result is answered at most once even when
     * several paths reach here.
     */
    public static final void reportWebViewState(ScoreCounter ready, AudioRouteHelper helper, ScoreRunnableHolder check, WebView webView, ChannelResult result, boolean isSoftwareRenderer, String errorMessage) {
        if (ready.done) return;
        ready.done = true;
        ((Handler) helper.handler).removeCallbacks((Runnable) check.task);
        ((LinkedHashMap) helper.entries).remove(webView);
        // A non-null message turns into a view_not_ready error without touching the view.
        if (errorMessage != null) {
            result.error("view_not_ready", errorMessage, null);
            return;
        }
        try {
            if (isSoftwareRenderer) {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            webView.onResume();
            int sdk = Build.VERSION.SDK_INT;
            String providerVersion = null;
            // getCurrentWebViewPackage exists only from API 26. Below that level, or when it
            // returns null, provider is null in the reply.
            if (sdk >= Build.VERSION_CODES.O) {
                PackageInfo packageInfo = WebView.getCurrentWebViewPackage();
                if (packageInfo != null) {
                    providerVersion = packageInfo.versionName;
                }
            }
            // The success map carries attached, width, height, software, provider and sdk, all
            // read after onResume.
            result.success(MapHelpers.mapOf(new DiagnosticEntry("attached", webView.isAttachedToWindow()), new DiagnosticEntry("width", webView.getWidth()), new DiagnosticEntry("height", webView.getHeight()), new DiagnosticEntry("software", isSoftwareRenderer), new DiagnosticEntry("provider", providerVersion), new DiagnosticEntry("sdk", sdk)));
        } catch (Exception e) {
            result.error("view_prepare_failed", e.toString(), null);
        }
    }

    /**
     * Answers the channel with two flags and a joined name for the given output devices.
     */
    public static void reportAudioRoute(ChannelResult result, List devices) {
        // true only when the list is non-empty and every device is a USB output
        boolean isUsb = false;
        if (!devices.isEmpty()) {
            isUsb = true;
            for (Object item : devices) {
                AudioDeviceInfo audioDeviceInfo = (AudioDeviceInfo) item;
                // USB devices and accessories count at every API level, and USB headsets only
                // from API 26.
                if (audioDeviceInfo.getType() == AudioDeviceInfo.TYPE_USB_DEVICE || audioDeviceInfo.getType() == AudioDeviceInfo.TYPE_USB_ACCESSORY
                        || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && audioDeviceInfo.getType() == AudioDeviceInfo.TYPE_USB_HEADSET) {
                    continue;
                }
                isUsb = false;
                break;
            }
        }
        // true only when the list is non-empty and every device is a Bluetooth output
        boolean isBluetooth = false;
        if (!devices.isEmpty()) {
            isBluetooth = true;
            for (Object item : devices) {
                AudioDeviceInfo audioDeviceInfo = (AudioDeviceInfo) item;
                if (audioDeviceInfo.getType() != AudioDeviceInfo.TYPE_BLUETOOTH_A2DP && audioDeviceInfo.getType() != AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                    // A2DP and SCO always count here, hearing aids only from API 28, and BLE
                    // headsets and speakers only from API 31. For example, [A2DP, SCO] gives
                    // bluetooth true, while [A2DP, USB device] makes both flags false.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && audioDeviceInfo.getType() == AudioDeviceInfo.TYPE_HEARING_AID) {
                        continue;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && (audioDeviceInfo.getType() == AudioDeviceInfo.TYPE_BLE_HEADSET || audioDeviceInfo.getType() == AudioDeviceInfo.TYPE_BLE_SPEAKER)) {
                        continue;
                    }
                    isBluetooth = false;
                    break;
                }
            }
        }
        // The devices are joined with " / " between them into the name entry, each rendered
        // through the IndexedCallback.
        result.success(MapHelpers.mapOf(new DiagnosticEntry("usb", isUsb), new DiagnosticEntry("bluetooth", isBluetooth), new DiagnosticEntry("name", CollectionHelpers.joinToString(devices, " / ", null, null, new IndexedCallback(13), 30))));
    }

    /**
     * Mutating first keeps the color filter from reaching other drawables that share its constant
     * state. This step is skipped when DrawableChecks rejects the drawable.
     */
    public static void applyTint(Drawable drawable, int tintColor, PorterDuff.Mode mode) {
        PorterDuffColorFilter colorFilter;
        if (DrawableChecks.canSafelyMutate(drawable)) {
            drawable = drawable.mutate();
        }
        // A null mode falls back to TintManager.DEFAULT_MODE.
        PorterDuff.Mode tintMode = mode != null ? mode : TintManager.DEFAULT_MODE;
        // The filter cache is read under the TintManager class lock, which serializes concurrent
        // callers.
        synchronized (TintManager.class) {
            colorFilter = ColorFilterCache.obtain(tintColor, tintMode);
        }
        drawable.setColorFilter(colorFilter);
    }

    /**
     * Returns the first queued key that matches what the player is playing now, or the fallback
     * only when the queue is empty. It returns null otherwise, including when the queue is
     * non-empty but nothing in it matches.
     */
    public static PeriodKey findCurrentPeriod(PlayerApi player, FixedList queue, PeriodKey fallback, TimelinePeriod period) {
        PlayerEngine engine = (PlayerEngine) player;
        MediaTimeline timeline = engine.getTimeline();
        int periodIndex = engine.getCurrentPeriodIndex();
        Object periodUid;
        // An empty timeline gives a null uid, and a key's uid never equals null.
        if (timeline.isEmpty()) {
            periodUid = null;
        } else {
            periodUid = timeline.getUidOfPeriod(periodIndex);
        }
        // For content playback, the next ad group is found from the position within the period:
        // msToUs of the player position minus period.positionInWindowUs. During an ad, or on an
        // empty timeline, the value is -1.
        int nextAdGroupIndex = !engine.isPlayingAd() && !timeline.isEmpty()
                ? timeline.getPeriod(periodIndex, period, false).adGroupIndexAfter(MediaUtil.msToUs(engine.getCurrentPosition()) - period.positionInWindowUs)
                : -1;
        for (int i = 0; i < queue.size(); i++) {
            PeriodKey candidate = (PeriodKey) queue.get(i);
            if (isSameSelection(candidate, periodUid, engine.isPlayingAd(), engine.getCurrentAdGroupIndex(), engine.getCurrentAdIndexInAdGroup(), nextAdGroupIndex)) {
                return candidate;
            }
        }
        if (queue.isEmpty() && fallback != null && isSameSelection(fallback, periodUid, engine.isPlayingAd(), engine.getCurrentAdGroupIndex(), engine.getCurrentAdIndexInAdGroup(), nextAdGroupIndex)) {
            return fallback;
        }
        return null;
    }

    /**
     * Matches when the uid is equal and one of two cases holds. During an ad, the key must have
     * the same group and index. During content, the key must have group -1 and the same next ad
     * group. For example, playing ad 2 of group 1 matches a key with adGroupIndex 1 and
     * adIndexInAdGroup 2.
     */
    public static boolean isSameSelection(PeriodKey item, Object periodUid, boolean isPlayingAd, int playingAdGroupIndex, int playingAdIndex, int nextAdGroupIndex) {
        if (!item.periodUid.equals(periodUid)) return false;
        return isPlayingAd && item.adGroupIndex == playingAdGroupIndex && item.adIndexInAdGroup == playingAdIndex || !isPlayingAd && item.adGroupIndex == -1 && item.nextAdGroupIndex == nextAdGroupIndex;
    }

    /**
     * Null keys are ignored. A key is mapped to the new timeline while that timeline still has its
     * period. Otherwise it keeps the timeline recorded in the previous map, and it is dropped when
     * neither has it.
     */
    public void addIfResolved(FixedMapBuilder targets, PeriodKey item, MediaTimeline timeline) {
        if (item == null) return;
        if (timeline.indexOfPeriod(item.periodUid) != -1) {
            targets.put(item, timeline);
            return;
        }
        MediaTimeline resolved = (MediaTimeline) ((FixedMap) this.handler).get(item);
        if (resolved != null) {
            targets.put(item, resolved);
        }
    }

    /**
     * Rebuilds the key-to-timeline map from the queue and the single keys. addIfResolved still
     * reads the old map in handler during the loop, so the map is replaced only at the end.
     */
    public void updateTrackSelection(MediaTimeline timeline) {
        FixedMapBuilder targets = new FixedMapBuilder(4);
        if (!((FixedList) this.manager).isEmpty()) {
            for (int i = 0; i < ((FixedList) this.manager).size(); i++) {
                addIfResolved(targets, (PeriodKey) ((FixedList) this.manager).get(i), timeline);
            }
            // entries is added beside the queue only when it is not already queued, so no key is
            // put twice.
            if (!((FixedList) this.manager).contains(this.entries)) {
                addIfResolved(targets, (PeriodKey) this.entries, timeline);
            }
        } else {
            // Without a queue, views, extra and entries are added in that order, each one skipped
            // when it equals a key already added.
            addIfResolved(targets, (PeriodKey) this.views, timeline);
            if (!Objects.equals(this.extra, this.views)) {
                addIfResolved(targets, (PeriodKey) this.extra, timeline);
            }
            if (!Objects.equals(this.entries, this.views) && !Objects.equals(this.entries, this.extra)) {
                addIfResolved(targets, (PeriodKey) this.entries, timeline);
            }
        }
        this.handler = targets.build(true);
    }

    /**
     * Detaching the channel handler first stops new channel calls from arriving during teardown.
     */
    public void release() {
        switch (this.kind) {
            case 3:
                ((ChannelBridge) this.manager).setHandler(null);
                Set set = (LinkedHashSet) this.views;
                // Iterates over a list copy because the loop removes each view from the set, which
                // would break an iterator over the set itself.
                Iterator iterator = CollectionHelpers.toList(set).iterator();
                while (iterator.hasNext()) {
                    WebView webView = (WebView) iterator.next();
                    // The view's pending readiness job is taken out of entries and cancelled
                    // before the view is paused.
                    PendingJob pending = (PendingJob) ((LinkedHashMap) this.entries).remove(webView);
                    if (pending != null) {
                        pending.cancel();
                    }
                    set.remove(webView);
                    webView.stopLoading();
                    webView.onPause();
                }
                break;
            default:
                ((ChannelBridge) this.owner).setHandler(null);
                ((Handler) this.handler).removeCallbacksAndMessages(null);
                AudioTrack audioTrack = (AudioTrack) this.views;
                if (audioTrack != null) audioTrack.release();
                this.views = null;
                // A query still waiting is failed with an audio_route error so its caller gets an
                // answer. Both slots are then nulled, so a second release skips them.
                ChannelResult pendingResult = (ChannelResult) this.extra;
                if (pendingResult != null) {
                    pendingResult.error("audio_route", "Route query cancelled", null);
                }
                this.extra = null;
                break;
        }
    }
}
