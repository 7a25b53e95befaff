/*
 * Receives timed cache events.
 */
package unnamed;

public interface EventSink {
    void onEvent(CacheEventParams params);
}
