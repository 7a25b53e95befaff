/*
 * A message-channel handler; it answers through reply.reply.
 */
package unnamed;

public interface MessageHandler {
    void onMethodCall(Object message, ChannelCall reply);
}
