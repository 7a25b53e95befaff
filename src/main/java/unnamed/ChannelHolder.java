/*
 * Holds a channel: the values waiting to be sent, oldest first.
 */
package unnamed;

import java.util.ArrayDeque;

public final class ChannelHolder {
    public final ArrayDeque<Object> channel = new ArrayDeque<>();
}
