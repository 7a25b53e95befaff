/*
 * A JavaScript channel that Dart created: its name and the registrar it reports through.
 */
package unnamed;

public final class ChannelListener {
    public final String channelName;
    public final ApiHolder holder;

    public ChannelListener(String channelName, ApiHolder holder) {
        this.channelName = channelName;
        this.holder = holder;
    }
}
