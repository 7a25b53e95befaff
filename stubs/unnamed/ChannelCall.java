/*
 * Stand-in for Flutter's MethodCall, and for the reply handle of a message. subject is the method
 * name (for the app-update handler, the Activity); arguments are what Dart sent.
 */
package unnamed;

import java.util.Map;

public final class ChannelCall {
    public final Object subject;
    public final Object arguments;
    /** Where a message's reply goes; null for a method call. */
    public final ReplyCallback replyTo;

    public ChannelCall(Object subject, Object arguments) {
        this(subject, arguments, null);
    }

    public ChannelCall(Object subject, Object arguments, ReplyCallback replyTo) {
        this.subject = subject;
        this.arguments = arguments;
        this.replyTo = replyTo;
    }

    /** A key of a Map argument; null when the arguments are not a map. */
    public Object argument(String key) {
        return arguments instanceof Map ? ((Map) arguments).get(key) : null;
    }

    /** Answers a message. */
    public void reply(Object reply) {
        if (replyTo != null) {
            replyTo.reply(reply);
        }
    }
}
