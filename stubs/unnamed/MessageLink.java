/*
 * Stand-in for the Flutter engine's binary messenger, which can't be had here. It holds the Java
 * handlers by channel name and plays the Dart side's part: no encoding happens, so objects pass as
 * the Dart codec would decode them (List, Map, Long/Integer, String, Boolean, byte[]).
 */
package unnamed;

import android.util.Log;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class MessageLink {
    /** The object this messenger was built for: the engine, or a callback that reports through it. */
    public final Object owner;
    /** Java-side handlers by channel: method handlers or message handlers. */
    public final HashMap<String, Object> handlers = new HashMap<>();
    /** Dart-side answerers by channel; each takes what Java sent and returns Dart's reply. */
    public final HashMap<String, Function<Object, Object>> dartSide = new HashMap<>();
    /** Everything Java sent to Dart, in order: channel and message. */
    public final List<Map.Entry<String, Object>> sent = new ArrayList<>();

    public MessageLink(Object owner) {
        this.owner = owner;
    }

    /** A null handler detaches the channel, as on the engine. */
    public void setHandler(String channel, Object handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** Java to Dart: a channel with no Dart listener answers null. */
    public void send(String channel, Object message, ReplyCallback callback) {
        sent.add(new AbstractMap.SimpleEntry<>(channel, message));
        Function<Object, Object> answerer = dartSide.get(channel);
        Object reply = answerer != null ? answerer.apply(message) : null;
        if (callback != null) {
            callback.reply(reply);
        }
    }

    /**
     * Dart to Java: a method call; a channel with no handler is not implemented. As on the engine,
     * a handler's RuntimeException is logged and answers error "error" with its stack trace.
     */
    public void callMethod(String channel, String method, Object arguments, ChannelResult result) {
        Object handler = handlers.get(channel);
        ChannelCall call = new ChannelCall(method, arguments);
        try {
            if (handler instanceof ChannelMethodHandler) {
                ((ChannelMethodHandler) handler).onMethodCall(call, result);
            } else if (handler instanceof RouteCallHandler) {
                ((RouteCallHandler) handler).onRouteCall(call, result);
            } else {
                result.notImplemented();
            }
        } catch (RuntimeException exception) {
            Log.e("MethodChannel#" + channel, "Failed to handle method call", exception);
            result.error("error", exception.getMessage(), Log.getStackTraceString(exception));
        }
    }

    /**
     * Dart to Java: a message; a channel with no handler answers null. As on the engine, a
     * handler's RuntimeException is logged and answers null.
     */
    public void sendMessage(String channel, Object message, ReplyCallback callback) {
        Object handler = handlers.get(channel);
        ChannelCall reply = new ChannelCall(channel, message, callback);
        try {
            if (handler instanceof MessageHandler) {
                ((MessageHandler) handler).onMethodCall(message, reply);
            } else if (handler instanceof ChannelMessageHandler) {
                ((ChannelMessageHandler) handler).onMessage(message, reply);
            } else {
                reply.reply(null);
            }
        } catch (RuntimeException exception) {
            Log.e("BasicMessageChannel#" + channel, "Failed to handle message", exception);
            reply.reply(null);
        }
    }
}
