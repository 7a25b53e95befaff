/*
 * A message-channel handler; it answers through reply.reply.
 */
package unnamed;

public interface ChannelMessageHandler {
    void onMessage(Object message, ChannelCall reply);
}
