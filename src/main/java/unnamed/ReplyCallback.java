/*
 * Receives the other side's reply to a message; null when nobody answered.
 */
package unnamed;

public interface ReplyCallback {
    void reply(Object reply);
}
