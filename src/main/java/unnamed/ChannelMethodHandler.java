/*
 * A method-channel handler that answers through a ChannelResult.
 */
package unnamed;

public interface ChannelMethodHandler {
    void onMethodCall(ChannelCall call, ChannelResult result);
}
