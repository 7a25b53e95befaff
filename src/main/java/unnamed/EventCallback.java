/*
 * Called with an event time and the output that the event's values go to.
 */
package unnamed;

public interface EventCallback {
    void onEventCallback(long event, ChannelCallback output);
}
