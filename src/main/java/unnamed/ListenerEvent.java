/*
 * One event, delivered by calling invoke once for each listener.
 */
package unnamed;

public interface ListenerEvent {
    void invoke(Object listener);
}
