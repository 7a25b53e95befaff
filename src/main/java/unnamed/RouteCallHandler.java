/*
 * A method-channel handler that answers through a ChannelResult.
 */
package unnamed;

public interface RouteCallHandler {
    void onRouteCall(ChannelCall call, ChannelResult result);
}
