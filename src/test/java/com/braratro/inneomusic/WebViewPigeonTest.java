/*
 * Exercises the webview plug-in's pigeon channels on a started MainActivity's MessageLink. Host
 * calls are sent with the plug-in's prefix and a list of arguments, and fake Dart replies are
 * decoded by the callbacks. Dart's side is played by putting one function per channel into
 * link.dartSide before each send. text flattens a PigeonException, bare or inside a CallFailure,
 * into code|message|details, so expected failures compare as strings.
 */
package com.braratro.inneomusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.WebStorage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import unnamed.Api;
import unnamed.ApiCallback;
import unnamed.CallFailure;
import unnamed.ChannelListener;
import unnamed.ErrorType;
import unnamed.FlutterChannelHandler;
import unnamed.HostCallback;
import unnamed.InstanceReference;
import unnamed.KeyEventResponder;
import unnamed.MessageLink;
import unnamed.PigeonException;
import unnamed.ReplySender;
import unnamed.ResultCallback;
import unnamed.TaggedCallback;
import unnamed.WebViewPlugin;

/** The webview plug-in's pigeon host handlers and reply decoders. */
@RunWith(RobolectricTestRunner.class)
public class WebViewPigeonTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own activity, link and
     * plug-in objects.
     */
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    final MessageLink link = activity.engine.executor.messenger;

    /**
     * Returns the reply only if the handler answered before sendMessage returned. A later reply,
     * or none, leaves null.
     */
    List send(String channel, Object... args) {
        // A one-element array so that the lambda can store the reply.
        List[] answer = new List[1];
        link.sendMessage(WebViewPlugin.PREFIX + channel, Arrays.asList(args), reply -> answer[0] = (List) reply);
        return answer[0];
    }

    /**
     * A CallFailure whose exception has code "code", message "msg" and details "details" prints as
     * code|msg|details. A CallFailure holding any other exception prints as the CallFailure
     * itself, not its exception.
     */
    static String text(Object value) {
        Object failure = value instanceof CallFailure ? ((CallFailure) value).exception : value;
        if (!(failure instanceof PigeonException)) return String.valueOf(value);
        PigeonException e = (PigeonException) failure;
        return e.code + "|" + e.message + "|" + e.details;
    }

    /** Each host constructor keeps its native object under the Dart id and answers [null]. */
    @Test
    public void hostConstructorsKeepTheirObjects() {
        // api.lookup resolves a Dart identifier to the native object stored under it.
        Api api = ((WebViewPlugin) activity.engine.registry.plugins.get(WebViewPlugin.class)).wrapper.api;
        // A successful void host call answers a one-element list holding null.
        List<Object> done = Collections.singletonList(null);
        // The Dart id comes first, then the constructor values, so 7 becomes a ChannelListener
        // named bridge.
        assertEquals(done, send("JavaScriptChannel.pigeon_defaultConstructor", 7L, "bridge"));
        assertEquals("bridge", ((ChannelListener) api.lookup(7)).channelName);
        assertEquals(done, send("WebStorage.instance", 8L));
        assertTrue(api.lookup(8) instanceof WebStorage);
        assertEquals(done, send("WebViewClient.pigeon_defaultConstructor", 9L));
        assertTrue(api.lookup(9) instanceof ApiCallback);
        assertEquals(done, send("DownloadListener.pigeon_defaultConstructor", 10L));
        assertTrue(api.lookup(10) instanceof HostCallback);
    }

    /** hasError answers whether the error holds that kind; UNKNOWN answers an error triple. */
    @Test
    public void sslErrorHasError() {
        // An SslError whose primary error is SSL_EXPIRED, with no certificate.
        SslError error = new SslError(SslError.SSL_EXPIRED, (SslCertificate) null, "https://example.org");
        // EXPIRED is the kind this error holds, so the answer is [true]. UNTRUSTED is not held, so
        // the answer is [false].
        assertEquals(Arrays.asList(true), send("SslError.hasError", error, ErrorType.EXPIRED));
        assertEquals(Arrays.asList(false), send("SslError.hasError", error, ErrorType.UNTRUSTED));
        // UNKNOWN has no native counterpart, so the host call fails and answers a three-element
        // list. Only the class name and toString text are compared, and the third element is just
        // counted.
        List failure = send("SslError.hasError", error, ErrorType.UNKNOWN);
        assertEquals(Arrays.asList("IllegalArgumentException", "java.lang.IllegalArgumentException: UNKNOWN doesn't represent a native value."),
                failure.subList(0, 2));
        assertEquals(3, failure.size());
    }

    /** Both decoders turn [] into success, a triple into that failure and no reply into a channel error. */
    @Test
    public void replyDecoders() {
        // Both channels get the same fake Dart answers. A FlutterChannelHandler decodes the
        // certificate channel, and TaggedCallbacks decode the other.
        String certificate = WebViewPlugin.PREFIX + "SslCertificate.pigeon_newInstance";
        String other = WebViewPlugin.PREFIX + "Certificate.pigeon_newInstance";
        List<String> seen = new ArrayList<>();
        ResultCallback callback = new ResultCallback() {
            @Override public void onSuccess(Object value) { seen.add("ok " + value); }

            @Override public void onError(Exception e) { seen.add("error " + text(e)); }
        };
        ShadowLog.clear();
        // Three Dart answers in turn: an empty list for success, a code/message/details triple for
        // failure, and null for no reply.
        for (Object dart : Arrays.asList(Collections.emptyList(), Arrays.asList("code", "msg", "details"), null)) {
            link.dartSide.put(certificate, message -> dart);
            link.dartSide.put(other, message -> dart);
            // Kind 4 hands its result to the ReplySender, whose value goes through text into seen.
            link.send(certificate, Arrays.asList(1L), new FlutterChannelHandler(4, (ReplySender) result -> seen.add(text(result.value))));
            // Kind 21 reports to the ResultCallback, which records success as "ok" plus the value
            // and failure as "error" plus its text.
            link.send(other, Arrays.asList(1L), new TaggedCallback(21, callback));
            // The InstanceReference for id 5 adds nothing to seen and only leaves log lines,
            // checked at the end.
            link.send(other, Arrays.asList(5L), new TaggedCallback(0, new InstanceReference(5)));
        }
        String channelError = "channel-error|Unable to establish connection on channel: '%s'.|";
        // In each round the certificate decoder's entry comes first. Success yields INSTANCE for
        // both even though Dart sent an empty list, the triple passes through intact, and no reply
        // becomes a channel-error naming the channel.
        assertEquals(Arrays.asList("INSTANCE", "ok INSTANCE", "code|msg|details", "error code|msg|details",
                String.format(channelError, certificate), "error " + String.format(channelError, other)), seen);
        // Two of the three rounds log the failed removal for id 5.
        assertEquals(2, ShadowLog.getLogsForTag("PigeonProxyApiRegistrar").stream()
                .filter(log -> log.msg.equals("Failed to remove Dart strong reference with identifier: 5")).count());
    }

    /** A key event reply hands on its handled flag; no flag or no reply is not handled. */
    @Test
    public void keyEventReply() throws Exception {
        List<Boolean> handled = new ArrayList<>();
        // Kind 18 decodes a keyevent reply into a flag, and the inner kind 0 wrapper passes that
        // flag on to the responder.
        TaggedCallback decoder = new TaggedCallback(18, new TaggedCallback(0, (KeyEventResponder) handled::add));
        // A reply with handled true gives true. A reply without the key, and no reply at all, both
        // give false.
        for (Object dart : Arrays.asList(new JSONObject("{\"handled\": true}"), new JSONObject("{}"), null)) {
            link.dartSide.put("flutter/keyevent", message -> dart);
            // The keydown message sent is the same in every round; only the fake reply changes.
            link.send("flutter/keyevent", new JSONObject("{\"type\": \"keydown\"}"), decoder);
        }
        assertEquals(Arrays.asList(true, false, false), handled);
    }
}
