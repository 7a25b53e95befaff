/*
 * Tests the inneo/score_webview channel of a started MainActivity. view() builds a WebView and
 * registers it under an id with the api of the registered WebViewPlugin's wrapper; prepare and
 * release then look views up by that id. prepare answers only after the view is laid out, fails
 * after 10 s, and is cancelled by a later prepare, by a release or by destroying the activity.
 */
package com.braratro.inneomusic;

import static com.braratro.inneomusic.MainActivityStartTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import unnamed.Api;
import unnamed.MessageLink;
import unnamed.WebViewPlugin;

/** The inneo/score_webview channel: environment, prepare, release and the helper's release. */
@RunWith(RobolectricTestRunner.class)
public class ScoreWebViewChannelTest {
    static final String CH = "inneo/score_webview";
    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity and link.
     */
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity activity = controller.get();
    MessageLink link = activity.engine.executor.messenger;

    WebView view(long id) {
        WebView webView = new WebView(activity);
        ((Api) ((WebViewPlugin) activity.engine.registry.plugins.get(WebViewPlugin.class)).wrapper.api).call(id, webView);
        return webView;
    }

    MainActivityStartTest.Answer prepare(long id) {
        // software=true asks prepare to move the view to a software layer.
        return call(link, CH, "prepare", Map.of("id", id, "software", true));
    }

    /** A provider above major 90 at sdk 35 is not compatible; 88 is. */
    @Test
    public void environmentJudgesProviderMajor() {
        PackageInfo info = new PackageInfo();
        info.versionName = "120.0.6099.0";
        ShadowWebView.setCurrentWebViewPackage(info);
        // Major version 120 is above 90, so at sdk 35 compatibility is false.
        Map env = (Map) call(link, CH, "environment", null).value;
        assertEquals("120.0.6099.0", env.get("provider"));
        assertEquals(false, env.get("compatibility"));
        // The same PackageInfo is changed in place and read again on the next environment call,
        // without setting it again.
        info.versionName = "88.0";
        assertEquals(true, ((Map) call(link, CH, "environment", null).value).get("compatibility"));
    }

    /** A shown view answers success once laid out, in software when asked. */
    @Test
    public void prepareAnswersShownView() {
        WebView webView = view(7);
        // Attaching the view lets a layout pass run when the looper idles, which is what the
        // prepare waits for.
        activity.setContentView(webView);
        MainActivityStartTest.Answer answer = prepare(7);
        shadowOf(Looper.getMainLooper()).idle();
        // Under Robolectric the view lays out at 0 by 0, and provider is null because this test
        // sets no WebView package.
        assertEquals("{attached=true, width=0, height=0, software=true, provider=null, sdk=35}", String.valueOf(answer.value));
        assertEquals(WebView.LAYER_TYPE_SOFTWARE, webView.getLayerType());
        // prepare also resumes the view.
        assertTrue(shadowOf(webView).wasOnResumeCalled());
    }

    /** An unknown id is missing; a view never shown is not ready after 10 s. */
    @Test
    public void prepareFailsForMissingOrUnreadyView() {
        assertEquals("missing_view: Score WebView is unavailable", prepare(3).value);
        view(8);
        MainActivityStartTest.Answer answer = prepare(8);
        // At 9900 ms the prepare is still pending; 200 ms more crosses 10 s, and it then fails
        // with view_not_ready.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9900));
        assertNull(answer.kind);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("view_not_ready: Score WebView was not ready in time", answer.value);
    }

    /** A later prepare and a release each cancel the pending prepare; release pauses the view. */
    @Test
    public void laterPrepareAndReleaseCancel() {
        WebView webView = view(8);
        MainActivityStartTest.Answer first = prepare(8);
        MainActivityStartTest.Answer second = prepare(8);
        // The second prepare cancels the first at once, with no idle in between.
        assertEquals("view_not_ready: Score WebView prepare was cancelled", first.value);
        assertNull(second.kind);
        // Map.of boxes 8 as an Integer while prepare passed a long; release still finds the view
        // and pauses it.
        MainActivityStartTest.Answer release = call(link, CH, "release", Map.of("id", 8));
        assertEquals("view_not_ready: Score WebView prepare was cancelled", second.value);
        assertEquals("success", release.kind);
        assertTrue(shadowOf(webView).wasOnPauseCalled());
    }

    /** Destroying the activity cancels and pauses every prepared view. */
    @Test
    public void helperReleaseCancelsPreparedViews() {
        WebView webView = view(8);
        MainActivityStartTest.Answer answer = prepare(8);
        // Destroying the activity cancels the pending prepare and pauses the view without any
        // release call from Dart.
        controller.pause().stop().destroy();
        assertEquals("view_not_ready: Score WebView prepare was cancelled", answer.value);
        assertTrue(shadowOf(webView).wasOnPauseCalled());
    }
}
