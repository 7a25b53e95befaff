/*
 * Launches MainActivity under Robolectric, takes the engine's message link and calls one method on
 * each app channel through it, checking the kind and value of each answer. After pause, stop and
 * destroy, the same calls answer notImplemented. The other channel tests in this package import
 * Answer and call statically.
 */
package com.braratro.inneomusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.ChannelResult;
import unnamed.MessageLink;

/** The start: launching MainActivity registers each method channel, destroying it detaches them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {
    /** What Dart would receive for one method call. */
    static final class Answer implements ChannelResult {
        /**
         * Stays null until one of the three callbacks runs, so a null kind means the call is still
         * pending.
         */
        String kind;
        Object value;

        @Override public void success(Object result) { kind = "success"; value = result; }

        /**
         * Joins code and message as "code: message" so a test can compare one string; details are
         * dropped.
         */
        @Override public void error(String code, String message, Object details) { kind = "error"; value = code + ": " + message; }

        @Override public void notImplemented() { kind = "notImplemented"; }
    }

    /**
     * Returns the Answer at once; an asynchronous handler fills it in only after the main looper
     * is idled.
     */
    static Answer call(MessageLink link, String channel, String method, Object args) {
        Answer answer = new Answer();
        link.callMethod(channel, method, args, answer);
        return answer;
    }

    @Test
    public void startAnswersEveryMethodChannel() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MessageLink link = controller.get().engine.executor.messenger;

        Answer route = call(link, "inneo_music/usb_audio_route", "currentOutput", null);
        assertEquals("success", route.kind);
        // Compares the keys as an ordered list, so the map must keep insertion order.
        assertEquals(Arrays.asList("usb", "bluetooth", "name"), Arrays.asList(((Map) route.value).keySet().toArray()));

        Answer environment = call(link, "inneo/score_webview", "environment", null);
        assertEquals("success", environment.kind);
        assertEquals(Arrays.asList("sdk", "provider", "lowRam", "memoryClassMb", "compatibility"),
                Arrays.asList(((Map) environment.value).keySet().toArray()));
        assertEquals(35, ((Map) environment.value).get("sdk"));

        Answer version = call(link, "inneo_music/app_update", "versionCode", null);
        assertEquals("success", version.kind);
        // versionCode answers a Long, so the expected value must be 1L; an Integer 1 would not be
        // equal.
        assertEquals(1L, version.value);

        Map<String, Object> args = new HashMap<>();
        // With nothing prepared under session 0, release still answers success with null.
        args.put("session", 0);
        Answer release = call(link, "inneo_music/local_midi_audio", "release", args);
        assertEquals("success", release.kind);
        assertNull(release.value);

        // Destroying the activity detaches the channel handlers, so the same calls then fall
        // through to notImplemented.
        controller.pause().stop().destroy();
        assertEquals("notImplemented", call(link, "inneo_music/usb_audio_route", "currentOutput", null).kind);
        assertEquals("notImplemented", call(link, "inneo/score_webview", "environment", null).kind);
    }
}
