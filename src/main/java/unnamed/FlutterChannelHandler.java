/*
 * Adapts several callback roles behind one class, with the int kind fixed at construction choosing
 * both the branch each method runs and the type that delegate is cast to. reply turns answers from
 * the Dart side into CallResult successes or PigeonException failures. onMethodCall unpacks
 * argument lists, calls the native API and always answers with one wrapped list. accept records
 * cache events, and onEventCallback forwards to EventSender. onRouteCall serves WebView
 * environment, prepare and release calls or an audio output route query. The casts are unchecked,
 * so the kind and the delegate must be chosen together; a mismatched pair fails with
 * ClassCastException on the first call that uses it.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.pm.PackageInfo;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.WebStorage;
import android.webkit.WebView;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

// One shared adapter type: "kind" selects which role an instance plays and how "delegate" is used.
public final class FlutterChannelHandler implements ReplyCallback, EventConsumer, MessageHandler, EventCallback, RouteCallHandler {
    /**
     * Chosen once and never changed. Each method tests it against its own set of values and sends
     * every value it does not list to a default branch. The same number can therefore mean
     * different things in different methods: kind 1 is a ChannelListener registration in
     * onMethodCall but falls to the X509Certificate default in reply.
     */
    public final int kind;
    /**
     * The collaborator that all work is handed to. Its runtime type must match the method and kind
     * in use: PageCacheRequest or EventSink in accept, ReplySender in reply, ApiHolder in
     * onMethodCall, ChannelHolder in onEventCallback, and AudioRouteHelper in onRouteCall.
     */
    public final Object delegate;

    /**
     * Stores both values without any checks. A null or mistyped delegate only shows up later, when
     * a method casts or dereferences it.
     */
    public FlutterChannelHandler(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public void accept(Object event) {
        // Kind 25 keeps every event in the request and writes only the ones that end at or after
        // the request's start time. Every other kind passes the event straight through to an
        // EventSink.
        switch (kind) {
            case 25:
                PageCacheRequest request = (PageCacheRequest) delegate;
                CacheEventParams params = (CacheEventParams) event;
                // The duration and items are packed into bytes and paired with the event time. The
                // result is one CacheEntryPayload that goes both to the list and, if it passes the
                // check below, to write.
                byte[] value = PayloadEncoder.encode(params.duration, params.items);
                CacheEntryPayload payload = new CacheEntryPayload(params.eventTime, value);
                // The add happens before the start-time check, so entries holds every event
                // received, including early ones that are never written.
                request.entries.add(payload);
                // Worked example with startTime 1000: an event with endTime 900 is stored but not
                // written, while endTime 1000 is written because the test is >=. With the unset
                // marker, every payload is written.
                if (request.startTime == MediaUtil.TIME_UNSET || params.endTime >= request.startTime) {
                    request.write(payload);
                }
                break;
            default:
                EventSink sink = (EventSink) delegate;
                // Any event that is not a CacheEventParams throws ClassCastException here, before
                // the sink sees it.
                sink.onEvent((CacheEventParams) event);
                break;
        }
    }

    @Override
    public void reply(Object reply) {
        // The cast runs before the switch, so every kind here needs a ReplySender delegate,
        // whichever branch then runs.
        ReplySender callback = (ReplySender) delegate;
        switch (kind) {
            // Kind 0 reports the HttpAuthHandler channel when no reply arrives.
            case 0:
                {
                    if (reply instanceof List) {
                        List<Object> wrapped = (List) reply;
                        // Worked example: a reply of ["bad", "msg", "x"] becomes a failure with
                        // code "bad", while [] or [null] becomes success. On the success path the
                        // list contents are never read.
                        if (wrapped.size() > 1) {
                            String code = (String) wrapped.get(0);
                            String message = (String) wrapped.get(1);
                            String details = (String) wrapped.get(2);
                            PigeonException exception = new PigeonException(code, message, details);
                            callback.send(new CallResult(new CallFailure(exception)));
                        } else {
                            callback.send(new CallResult(UnitValue.INSTANCE));
                        }
                    } else {
                        // Reached for a null reply as well, since instanceof is false for null.
                        // The details string is empty and the channel name is fixed for this kind.
                        PigeonException exception = new PigeonException(
                                    "channel-error",
                                    "Unable to establish connection on channel: " + "'dev.flutter.pigeon.webview_flutter_android.HttpAuthHandler.pigeon_newInstance'" + ".",
                                    "");
                        callback.send(new CallResult(new CallFailure(exception)));
                    }
                    return;
                }
            // Kind 2 names the PermissionRequest channel in its error; it is otherwise identical
            // to kind 0.
            case 2:
                {
                    if (reply instanceof List) {
                        List<Object> wrapped = (List) reply;
                        if (wrapped.size() > 1) {
                            String code = (String) wrapped.get(0);
                            String message = (String) wrapped.get(1);
                            String details = (String) wrapped.get(2);
                            PigeonException exception = new PigeonException(code, message, details);
                            callback.send(new CallResult(new CallFailure(exception)));
                        } else {
                            callback.send(new CallResult(UnitValue.INSTANCE));
                        }
                    } else {
                        PigeonException exception = new PigeonException(
                                    "channel-error",
                                    "Unable to establish connection on channel: " + "'dev.flutter.pigeon.webview_flutter_android.PermissionRequest.pigeon_newInstance'" + ".",
                                    "");
                        callback.send(new CallResult(new CallFailure(exception)));
                    }
                    return;
                }
            // Kinds 3 to 6 name, in order, the PrivateKey, SslCertificate, SslCertificateDName and
            // SslError channels.
            case 3:
                {
                    if (reply instanceof List) {
                        List<Object> wrapped = (List) reply;
                        if (wrapped.size() > 1) {
                            String code = (String) wrapped.get(0);
                            String message = (String) wrapped.get(1);
                            String details = (String) wrapped.get(2);
                            PigeonException exception = new PigeonException(code, message, details);
                            callback.send(new CallResult(new CallFailure(exception)));
                        } else {
                            callback.send(new CallResult(UnitValue.INSTANCE));
                        }
                    } else {
                        PigeonException exception = new PigeonException(
                                    "channel-error",
                                    "Unable to establish connection on channel: " + "'dev.flutter.pigeon.webview_flutter_android.PrivateKey.pigeon_newInstance'" + ".",
                                    "");
                        callback.send(new CallResult(new CallFailure(exception)));
                    }
                    return;
                }
            case 4:
                {
                    if (reply instanceof List) {
                        List<Object> wrapped = (List) reply;
                        if (wrapped.size() > 1) {
                            String code = (String) wrapped.get(0);
                            String message = (String) wrapped.get(1);
                            String details = (String) wrapped.get(2);
                            PigeonException exception = new PigeonException(code, message, details);
                            callback.send(new CallResult(new CallFailure(exception)));
                        } else {
                            callback.send(new CallResult(UnitValue.INSTANCE));
                        }
                    } else {
                        PigeonException exception = new PigeonException(
                                    "channel-error",
                                    "Unable to establish connection on channel: " + "'dev.flutter.pigeon.webview_flutter_android.SslCertificate.pigeon_newInstance'" + ".",
                                    "");
                        callback.send(new CallResult(new CallFailure(exception)));
                    }
                    return;
                }
            case 5:
                {
                    if (reply instanceof List) {
                        List<Object> wrapped = (List) reply;
                        if (wrapped.size() > 1) {
                            String code = (String) wrapped.get(0);
                            String message = (String) wrapped.get(1);
                            String details = (String) wrapped.get(2);
                            PigeonException exception = new PigeonException(code, message, details);
                            callback.send(new CallResult(new CallFailure(exception)));
                        } else {
                            callback.send(new CallResult(UnitValue.INSTANCE));
                        }
                    } else {
                        PigeonException exception = new PigeonException(
                                    "channel-error",
                                    "Unable to establish connection on channel: " + "'dev.flutter.pigeon.webview_flutter_android.SslCertificateDName.pigeon_newInstance'" + ".",
                                    "");
                        callback.send(new CallResult(new CallFailure(exception)));
                    }
                    return;
                }
            case 6:
                {
                    if (reply instanceof List) {
                        List<Object> wrapped = (List) reply;
                        if (wrapped.size() > 1) {
                            String code = (String) wrapped.get(0);
                            String message = (String) wrapped.get(1);
                            String details = (String) wrapped.get(2);
                            PigeonException exception = new PigeonException(code, message, details);
                            callback.send(new CallResult(new CallFailure(exception)));
                        } else {
                            callback.send(new CallResult(UnitValue.INSTANCE));
                        }
                    } else {
                        PigeonException exception = new PigeonException(
                                    "channel-error",
                                    "Unable to establish connection on channel: " + "'dev.flutter.pigeon.webview_flutter_android.SslError.pigeon_newInstance'" + ".",
                                    "");
                        callback.send(new CallResult(new CallFailure(exception)));
                    }
                    return;
                }
            // Kinds 8 to 14 cover SslErrorHandler, View, WebResourceError, WebResourceRequest,
            // WebResourceResponse, WebSettings and WebStorage. Kinds 7 and 15 are skipped and fall
            // to the default.
            case 8:
                {
                    if (reply instanceof List) {
                        List<Object> wrapped = (List) reply;
                        if (wrapped.size() > 1) {
                            String code = (String) wrapped.get(0);
                            String message = (String) wrapped.get(1);
                            String details = (String) wrapped.get(2);
                            PigeonException exception = new PigeonException(code, message, details);
                            callback.send(new CallResult(new CallFailure(exception)));
                        } else {
                            callback.send(new CallResult(UnitValue.INSTANCE));
                        }
                    } else {
                        PigeonException exception = new PigeonException(
                                    "channel-error",
                                    "Unable to establish connection on channel: " + "'dev.flutter.pigeon.webview_flutter_android.SslErrorHandler.pigeon_newInstance'" + ".",
                                    "");
                        callback.send(new CallResult(new CallFailure(exception)));
                    }
                    return;
                }
            case 9:
                {
                    if (reply instanceof List) {
                        List<Object> wrapped = (List) reply;
                        if (wrapped.size() > 1) {
                            String code = (String) wrapped.get(0);
                            String message = (String) wrapped.get(1);
                            String details = (String) wrapped.get(2);
                            PigeonException exception = new PigeonException(code, message, details);
                            callback.send(new CallResult(new CallFailure(exception)));
                        } else {
                            callback.send(new CallResult(UnitValue.INSTANCE));
                        }
                    } else {
                        PigeonException exception = new PigeonException(
                                    "channel-error",
                                    "Unable to establish connection on channel: " + "'dev.flutter.pigeon.webview_flutter_android.View.pigeon_newInstance'" + ".",
                                    "");
                        callback.send(new CallResult(new CallFailure(exception)));
                    }
                    return;
                }
            case 10:
                {
                    if (reply instanceof List) {
                        List<Object> wrapped = (List) reply;
                        if (wrapped.size() > 1) {
                            String code = (String) wrapped.get(0);
                            String message = (String) wrapped.get(1);
                            String details = (String) wrapped.get(2);
                            PigeonException exception = new PigeonException(code, message, details);
                            callback.send(new CallResult(new CallFailure(exception)));
                        } else {
                            callback.send(new CallResult(UnitValue.INSTANCE));
                        }
                    } else {
                        PigeonException exception = new PigeonException(
                                    "channel-error",
                                    "Unable to establish connection on channel: " + "'dev.flutter.pigeon.webview_flutter_android.WebResourceError.pigeon_newInstance'" + ".",
                                    "");
                        callback.send(new CallResult(new CallFailure(exception)));
                    }
                    return;
                }
            case 11:
                {
                    if (reply instanceof List) {
                        List<Object> wrapped = (List) reply;
                        if (wrapped.size() > 1) {
                            String code = (String) wrapped.get(0);
                            String message = (String) wrapped.get(1);
                            String details = (String) wrapped.get(2);
                            PigeonException exception = new PigeonException(code, message, details);
                            callback.send(new CallResult(new CallFailure(exception)));
                        } else {
                            callback.send(new CallResult(UnitValue.INSTANCE));
                        }
                    } else {
                        PigeonException exception = new PigeonException(
                                    "channel-error",
                                    "Unable to establish connection on channel: " + "'dev.flutter.pigeon.webview_flutter_android.WebResourceRequest.pigeon_newInstance'" + ".",
                                    "");
                        callback.send(new CallResult(new CallFailure(exception)));
                    }
                    return;
                }
            case 12:
                {
                    if (reply instanceof List) {
                        List<Object> wrapped = (List) reply;
                        if (wrapped.size() > 1) {
                            String code = (String) wrapped.get(0);
                            String message = (String) wrapped.get(1);
                            String details = (String) wrapped.get(2);
                            PigeonException exception = new PigeonException(code, message, details);
                            callback.send(new CallResult(new CallFailure(exception)));
                        } else {
                            callback.send(new CallResult(UnitValue.INSTANCE));
                        }
                    } else {
                        PigeonException exception = new PigeonException(
                                    "channel-error",
                                    "Unable to establish connection on channel: " + "'dev.flutter.pigeon.webview_flutter_android.WebResourceResponse.pigeon_newInstance'" + ".",
                                    "");
                        callback.send(new CallResult(new CallFailure(exception)));
                    }
                    return;
                }
            case 13:
                {
                    if (reply instanceof List) {
                        List<Object> wrapped = (List) reply;
                        if (wrapped.size() > 1) {
                            String code = (String) wrapped.get(0);
                            String message = (String) wrapped.get(1);
                            String details = (String) wrapped.get(2);
                            PigeonException exception = new PigeonException(code, message, details);
                            callback.send(new CallResult(new CallFailure(exception)));
                        } else {
                            callback.send(new CallResult(UnitValue.INSTANCE));
                        }
                    } else {
                        PigeonException exception = new PigeonException(
                                    "channel-error",
                                    "Unable to establish connection on channel: " + "'dev.flutter.pigeon.webview_flutter_android.WebSettings.pigeon_newInstance'" + ".",
                                    "");
                        callback.send(new CallResult(new CallFailure(exception)));
                    }
                    return;
                }
            case 14:
                {
                    if (reply instanceof List) {
                        List<Object> wrapped = (List) reply;
                        if (wrapped.size() > 1) {
                            String code = (String) wrapped.get(0);
                            String message = (String) wrapped.get(1);
                            String details = (String) wrapped.get(2);
                            PigeonException exception = new PigeonException(code, message, details);
                            callback.send(new CallResult(new CallFailure(exception)));
                        } else {
                            callback.send(new CallResult(UnitValue.INSTANCE));
                        }
                    } else {
                        PigeonException exception = new PigeonException(
                                    "channel-error",
                                    "Unable to establish connection on channel: " + "'dev.flutter.pigeon.webview_flutter_android.WebStorage.pigeon_newInstance'" + ".",
                                    "");
                        callback.send(new CallResult(new CallFailure(exception)));
                    }
                    return;
                }
            // Kinds 16, 17 and 19 name the WebView, WebViewClient and WebViewPoint channels. Kind
            // 18 is not listed.
            case 16:
                {
                    if (reply instanceof List) {
                        List<Object> wrapped = (List) reply;
                        if (wrapped.size() > 1) {
                            String code = (String) wrapped.get(0);
                            String message = (String) wrapped.get(1);
                            String details = (String) wrapped.get(2);
                            PigeonException exception = new PigeonException(code, message, details);
                            callback.send(new CallResult(new CallFailure(exception)));
                        } else {
                            callback.send(new CallResult(UnitValue.INSTANCE));
                        }
                    } else {
                        PigeonException exception = new PigeonException(
                                    "channel-error",
                                    "Unable to establish connection on channel: " + "'dev.flutter.pigeon.webview_flutter_android.WebView.pigeon_newInstance'" + ".",
                                    "");
                        callback.send(new CallResult(new CallFailure(exception)));
                    }
                    return;
                }
            case 17:
                {
                    if (reply instanceof List) {
                        List<Object> wrapped = (List) reply;
                        if (wrapped.size() > 1) {
                            String code = (String) wrapped.get(0);
                            String message = (String) wrapped.get(1);
                            String details = (String) wrapped.get(2);
                            PigeonException exception = new PigeonException(code, message, details);
                            callback.send(new CallResult(new CallFailure(exception)));
                        } else {
                            callback.send(new CallResult(UnitValue.INSTANCE));
                        }
                    } else {
                        PigeonException exception = new PigeonException(
                                    "channel-error",
                                    "Unable to establish connection on channel: " + "'dev.flutter.pigeon.webview_flutter_android.WebViewClient.pigeon_newInstance'" + ".",
                                    "");
                        callback.send(new CallResult(new CallFailure(exception)));
                    }
                    return;
                }
            case 19:
                {
                    if (reply instanceof List) {
                        List<Object> wrapped = (List) reply;
                        if (wrapped.size() > 1) {
                            String code = (String) wrapped.get(0);
                            String message = (String) wrapped.get(1);
                            String details = (String) wrapped.get(2);
                            PigeonException exception = new PigeonException(code, message, details);
                            callback.send(new CallResult(new CallFailure(exception)));
                        } else {
                            callback.send(new CallResult(UnitValue.INSTANCE));
                        }
                    } else {
                        PigeonException exception = new PigeonException(
                                    "channel-error",
                                    "Unable to establish connection on channel: " + "'dev.flutter.pigeon.webview_flutter_android.WebViewPoint.pigeon_newInstance'" + ".",
                                    "");
                        callback.send(new CallResult(new CallFailure(exception)));
                    }
                    return;
                }
            // Takes every kind not listed above, which includes 1, 7, 15, 18 and anything from 20
            // up. All of them report the X509Certificate channel name.
            default:
                {
                    if (reply instanceof List) {
                        List<Object> wrapped = (List) reply;
                        if (wrapped.size() > 1) {
                            String code = (String) wrapped.get(0);
                            String message = (String) wrapped.get(1);
                            String details = (String) wrapped.get(2);
                            PigeonException exception = new PigeonException(code, message, details);
                            callback.send(new CallResult(new CallFailure(exception)));
                        } else {
                            callback.send(new CallResult(UnitValue.INSTANCE));
                        }
                    } else {
                        PigeonException exception = new PigeonException(
                                    "channel-error",
                                    "Unable to establish connection on channel: " + "'dev.flutter.pigeon.webview_flutter_android.X509Certificate.pigeon_newInstance'" + ".",
                                    "");
                        callback.send(new CallResult(new CallFailure(exception)));
                    }
                    return;
                }
        }
    }

    @Override
    public void onMethodCall(Object message, ChannelCall callback) {
        ApiHolder instanceManager = (ApiHolder) delegate;
        switch (kind) {
            case 1:
                {
                    // Expects a Long identifier at index 0 and a String channel name at index 1.
                    // These reads sit outside the try, so a malformed list throws to the caller
                    // rather than becoming an error reply.
                    List<Object> args = (List) message;
                    long identifier = (Long) args.get(0);
                    String messageChannel = (String) args.get(1);
                    List envelope;
                    try {
                        // Builds a listener bound to the named channel and the holder. It is then
                        // handed to the API under the caller's identifier, so later lookups by
                        // that identifier find it.
                        ChannelListener wrapped = new ChannelListener(messageChannel, instanceManager);
                        instanceManager.wrapper.api.call(identifier, wrapped);
                        // A void operation answers with the wrapped null.
                        envelope = ResultLists.wrap(null);
                    } catch (Throwable exception) {
                        // A PigeonException keeps its own code, message and details. Any other
                        // Throwable is described by its simple class name, its toString, and a
                        // text made of its cause and full stack trace, so the Dart side still gets
                        // three fields.
                        if (exception instanceof PigeonException) {
                            PigeonException pigeon = (PigeonException) exception;
                            envelope = PigeonCodec.listOf(pigeon.code, pigeon.message, pigeon.details);
                        } else {
                            envelope = PigeonCodec.listOf(exception.getClass().getSimpleName(), exception.toString(),
                                            "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
                        }
                    }
                    callback.reply(envelope);
                    return;
                }
            case 7:
                {
                    List<Object> args = (List) message;
                    // Kind 7 takes the SslError instance and an ErrorType enum, and answers
                    // whether that error includes the matching native code.
                    SslError pigeonInstance = (SslError) args.get(0);
                    ErrorType type = (ErrorType) args.get(1);
                    List envelope;
                    try {
                        int nativeValue;
                        // Maps by enum position. Ordinals 0 to 5 become the SslError constants in
                        // the order shown. Ordinal 6 throws IllegalArgumentException, which the
                        // catch reports as an error list named IllegalArgumentException. Any
                        // higher ordinal becomes -1. Example: ordinal 1 gives SSL_EXPIRED, so the
                        // answer is hasError(SSL_EXPIRED).
                        switch (type.ordinal()) {
                            case 0:
                                nativeValue = SslError.SSL_DATE_INVALID;
                                break;
                            case 1:
                                nativeValue = SslError.SSL_EXPIRED;
                                break;
                            case 2:
                                nativeValue = SslError.SSL_IDMISMATCH;
                                break;
                            case 3:
                                nativeValue = SslError.SSL_INVALID;
                                break;
                            case 4:
                                nativeValue = SslError.SSL_NOTYETVALID;
                                break;
                            case 5:
                                nativeValue = SslError.SSL_UNTRUSTED;
                                break;
                            case 6:
                                throw new IllegalArgumentException(type + " doesn't represent a native value.");
                            default:
                                nativeValue = -1;
                                break;
                        }
                        // The boolean goes back as a success value. A false answer is still a
                        // success, not an error.
                        envelope = ResultLists.wrap(pigeonInstance.hasError(nativeValue));
                    } catch (Throwable exception) {
                        if (exception instanceof PigeonException) {
                            PigeonException pigeon = (PigeonException) exception;
                            envelope = PigeonCodec.listOf(pigeon.code, pigeon.message, pigeon.details);
                        } else {
                            envelope = PigeonCodec.listOf(exception.getClass().getSimpleName(), exception.toString(),
                                            "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
                        }
                    }
                    callback.reply(envelope);
                    return;
                }
            case 15:
                {
                    List<Object> args = (List) message;
                    long identifier = (Long) args.get(0);
                    List envelope;
                    try {
                        // Kind 15 binds the identifier to the object returned by
                        // WebStorage.getInstance() rather than to a newly built wrapper.
                        WebStorage wrapped = WebStorage.getInstance();
                        instanceManager.wrapper.api.call(identifier, wrapped);
                        envelope = ResultLists.wrap(null);
                    } catch (Throwable exception) {
                        if (exception instanceof PigeonException) {
                            PigeonException pigeon = (PigeonException) exception;
                            envelope = PigeonCodec.listOf(pigeon.code, pigeon.message, pigeon.details);
                        } else {
                            envelope = PigeonCodec.listOf(exception.getClass().getSimpleName(), exception.toString(),
                                            "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
                        }
                    }
                    callback.reply(envelope);
                    return;
                }
            default:
                {
                    List<Object> args = (List) message;
                    long identifier = (Long) args.get(0);
                    List envelope;
                    try {
                        // Every other kind registers a new ApiCallback over the holder under the
                        // given identifier, and answers with null on success.
                        ApiCallback wrapped = new ApiCallback(instanceManager);
                        instanceManager.wrapper.api.call(identifier, wrapped);
                        envelope = ResultLists.wrap(null);
                    } catch (Throwable exception) {
                        if (exception instanceof PigeonException) {
                            PigeonException pigeon = (PigeonException) exception;
                            envelope = PigeonCodec.listOf(pigeon.code, pigeon.message, pigeon.details);
                        } else {
                            envelope = PigeonCodec.listOf(exception.getClass().getSimpleName(), exception.toString(),
                                            "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
                        }
                    }
                    callback.reply(envelope);
                    return;
                }
        }
    }

    @Override
    public void onEventCallback(long event, ChannelCallback output) {
        ChannelHolder holder = (ChannelHolder) delegate;
        switch (kind) {
            case 24:
                EventSender.sendOnce(event, output, holder.channel);
                break;
            default:
                EventSender.sendAll(event, output, holder.channel);
                break;
        }
    }

    @Override
    public void onRouteCall(ChannelCall call, ChannelResult result) {
        AudioRouteHelper helper = (AudioRouteHelper) delegate;
        switch (kind) {
            case 23:
                {
                    // In this branch the helper's entries field holds the pending handle for each
                    // prepared WebView, and its views field holds the set of prepared views. The
                    // linked collections keep views in insertion order.
                    Map<WebView, ScoreHandle> scores = (LinkedHashMap) helper.entries;
                    Set<WebView> views = (LinkedHashSet) helper.views;
                    String method = (String) call.subject;
                    if (method.equals("environment")) {
                        // In this branch the helper's extra field holds the ActivityManager. The
                        // audio branch keeps a ResultSink in that same field.
                        ActivityManager activityManager = (ActivityManager) helper.extra;
                        int sdk = Build.VERSION.SDK_INT;
                        PackageInfo webViewPackage;
                        String provider;
                        // WebView.getCurrentWebViewPackage exists only from API 26 (O), so older
                        // SDKs, or a null package, report the provider as null.
                        if (sdk >= Build.VERSION_CODES.O && (webViewPackage = WebView.getCurrentWebViewPackage()) != null) {
                            provider = webViewPackage.versionName;
                        } else {
                            provider = null;
                        }
                        Integer major = null;
                        if (provider != null) {
                            // Takes the major version as the text before the first dot. Example:
                            // "120.0.6099.0" gives "120", and "95" with no dot is used whole. When
                            // provider is null, major stays null.
                            int dot = provider.indexOf('.');
                            String digits = dot == -1 ? provider : provider.substring(0, dot);
                            major = Numbers.parseInt(digits);
                        }
                        // && binds tighter than ||, so a null major simply drops the middle
                        // clause. Worked example: SDK 33 with major 120 on a normal-RAM device
                        // gives false; SDK 29 gives true whatever the provider is; SDK 33 with
                        // major 88 gives true.
                        Boolean compatibility = sdk <= Build.VERSION_CODES.Q
                                        || major != null && major <= 90
                                        || activityManager.isLowRamDevice();
                        // Answers synchronously with five entries. isLowRamDevice is queried again
                        // for the lowRam entry rather than reused from the check above.
                        result.success(MapHelpers.mapOf(
                                        new DiagnosticEntry("sdk", sdk),
                                        new DiagnosticEntry("provider", provider),
                                        new DiagnosticEntry("lowRam", activityManager.isLowRamDevice()),
                                        new DiagnosticEntry("memoryClassMb", activityManager.getMemoryClass()),
                                        new DiagnosticEntry("compatibility", compatibility)));
                    } else if (method.equals("prepare") || method.equals("release")) {
                        // Accepting any Number lets both Integer and Long ids through, normalised
                        // to a Long. A missing id leaves id null, which ends in the missing_view
                        // error below.
                        Number idArgument = (Number) call.argument("id");
                        Long id = idArgument != null ? Long.valueOf(idArgument.longValue()) : null;
                        // Looks the WebView up by its identifier in the registered plugin's instance table.
                        WebView target = null;
                        if (id != null) {
                            // Finds the WebView plugin in the engine's plugin map by class, then
                            // asks its API to resolve the id. A null at any step, or an instance
                            // that is not a WebView, leaves target null.
                            WebViewPlugin plugin = (WebViewPlugin) ((EngineHandle) helper.owner).registry.plugins
                                            .get(WebViewPlugin.class);
                            if (plugin != null) {
                                Api api = plugin.wrapper.api;
                                if (api != null) {
                                    Object instance = api.lookup(id.longValue());
                                    if (instance instanceof WebView) {
                                        target = (WebView) instance;
                                    }
                                }
                            }
                        }
                        // Both prepare and release stop here if the view cannot be found, before
                        // the set or the map is touched.
                        if (target == null) {
                            result.error("missing_view", "Score WebView is unavailable", null);
                            return;
                        }
                        if (method.equals("prepare")) {
                            // Only an argument equal to Boolean.TRUE turns software on; a missing
                            // or non-boolean value means false.
                            boolean software = ObjectChecks.areEqual(call.argument("software"), Boolean.TRUE);
                            // Adding to a set is idempotent, so preparing the same view twice
                            // keeps one entry. Any earlier pending handle is closed first, so at
                            // most one handle per view stays live in the map.
                            views.add(target);
                            ScoreHandle old = scores.remove(target);
                            if (old != null) {
                                old.close();
                            }
                            // The holder gives the prepare task a reference to itself.
                            ScoreCounter counter = new ScoreCounter();
                            ScoreRunnableHolder holder = new ScoreRunnableHolder();
                            // The deadline is 10000 ms ahead on the uptime clock, which wall-clock
                            // changes do not affect. The prepare task and the check task share the
                            // counter, holder, result and software flag. result is handed on to
                            // them rather than answered in this method.
                            holder.task = new ScorePrepareTask(target, SystemClock.uptimeMillis() + 10000L, helper, holder, counter, result, software);
                            // The map entry is what a later prepare or release closes, so it is
                            // stored before the prepare task is posted to the helper's handler.
                            scores.put(target, new ScoreCheckTask(counter, helper, holder, target, result, software));
                            ((Handler) helper.handler).post((Runnable) holder.task);
                        } else {
                            // Release closes any pending handle and forgets the view before it
                            // stops and pauses it. A view that was found but never prepared still
                            // gets success(null).
                            ScoreHandle old = scores.remove(target);
                            if (old != null) {
                                old.close();
                            }
                            views.remove(target);
                            target.stopLoading();
                            target.onPause();
                            result.success(null);
                        }
                    } else {
                        // Any other method name under kind 23 leaves all state alone.
                        result.notImplemented();
                    }
                    break;
                }
            default:
                {
                    // In this branch the helper's entries field holds the AudioAttributes that
                    // both route queries use.
                    AudioAttributes attributes = (AudioAttributes) helper.entries;
                    String method = (String) call.subject;
                    if (!method.equals("currentOutput")) {
                        result.notImplemented();
                    } else {
                        try {
                            // From API 33 (TIRAMISU) the device list for the attributes can be
                            // read directly, so the answer is reported synchronously with no
                            // probe.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                AudioManager manager = (AudioManager) helper.manager;
                                List<AudioDeviceInfo> output = manager.getAudioDevicesForAttributes(attributes);
                                AudioRouteHelper.reportAudioRoute(result, output);
                            } else if (helper.extra != null) {
                                // Answered here, not thrown: the catch would free the running
                                // probe's track and clear its pending result.
                                result.error("audio_route", "Route query already running", null);
                            } else {
                                // The probe format is 48000 Hz stereo 16-bit PCM. A 48000-byte
                                // buffer is therefore 48000 / (2 channels × 2 bytes) = 12000
                                // frames, about 250 ms of audio.
                                AudioFormat format = new AudioFormat.Builder()
                                                .setSampleRate(48000)
                                                .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
                                                .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                                                .build();
                                AudioTrack track = new AudioTrack.Builder()
                                                .setAudioAttributes(attributes)
                                                .setAudioFormat(format)
                                                .setTransferMode(AudioTrack.MODE_STATIC)
                                                .setBufferSizeInBytes(48000)
                                                .build();
                                // The track is stored before write and play, so the catch can
                                // release it if a later step throws.
                                helper.views = track;
                                // A new byte array is zero-filled, so the probe plays silence.
                                byte[] buffer = new byte[48000];
                                track.write(buffer, 0, 48000);
                                // The pending result is recorded only once the track is built and
                                // filled. A failure before this point leaves extra null, so a
                                // later query is not blocked.
                                helper.extra = result;
                                // After play starts, an AudioRouteTask gets the track, helper and
                                // result and is posted to run 120 ms later. The answer for this
                                // path comes from that task, not from this method.
                                track.play();
                                ((Handler) helper.handler).postDelayed(new AudioRouteTask(track, helper, result, 7), 120L);
                            }
                        } catch (Exception exception) {
                            // Releases any track the helper holds and clears both fields, so a new
                            // query can start. The exception message is then sent as an
                            // audio_route error.
                            AudioTrack track = (AudioTrack) helper.views;
                            if (track != null) {
                                track.release();
                            }
                            helper.views = null;
                            helper.extra = null;
                            result.error("audio_route", exception.getMessage(), null);
                        }
                    }
                    break;
                }
        }
    }
}
