/*
 * Stand-in for Flutter's MethodChannel: a named channel on a MessageLink.
 */
package unnamed;

public final class ChannelBridge {
    public final MessageLink messenger;
    public final String name;
    /** The codec the engine would use; the stand-in passes objects as they are. */
    public final int codec;

    public ChannelBridge(MessageLink messenger, String name, int codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** A RouteCallHandler or ChannelMethodHandler; null detaches. */
    public void setHandler(Object handler) {
        messenger.setHandler(name, handler);
    }

    /** Java to Dart. */
    public void invoke(String method, Object arguments, ReplyCallback callback) {
        messenger.send(name, new ChannelCall(method, arguments), callback);
    }
}
