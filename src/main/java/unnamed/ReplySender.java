/*
 * Takes a decoded pigeon reply.
 */
package unnamed;

public interface ReplySender {
    void send(CallResult result);
}
