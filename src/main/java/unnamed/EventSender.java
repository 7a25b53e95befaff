/*
 * Sends the values waiting on a channel to an output, taking each off the channel as it goes, so
 * no value is sent twice.
 */
package unnamed;

import java.util.ArrayDeque;

public final class EventSender {
    /**
     * Sends the oldest waiting value, if any.
     */
    public static void sendOnce(long event, ChannelCallback output, ArrayDeque<Object> channel) {
        Object value = channel.poll();
        if (value != null) {
            output.onChannelValue(event, value);
        }
    }

    /**
     * Sends every waiting value, oldest first.
     */
    public static void sendAll(long event, ChannelCallback output, ArrayDeque<Object> channel) {
        Object value;
        while ((value = channel.poll()) != null) {
            output.onChannelValue(event, value);
        }
    }
}
