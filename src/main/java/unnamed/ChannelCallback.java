/*
 * Receives the values EventSender takes off a channel, with the event they were sent for.
 */
package unnamed;

public interface ChannelCallback {
    void onChannelValue(long event, Object value);
}
