/*
 * One timed event for the cache: when it starts, how long it lasts, its items, and when it ends.
 */
package unnamed;

public final class CacheEventParams {
    public final long eventTime;
    public final long duration;
    public final EventItems items;
    public final long endTime;

    /**
     * An unset duration leaves the end unset too, rather than a time before the start.
     */
    public CacheEventParams(long eventTime, long duration, EventItems items) {
        this.eventTime = eventTime;
        this.duration = duration;
        this.items = items;
        this.endTime = duration == MediaUtil.TIME_UNSET ? MediaUtil.TIME_UNSET : eventTime + duration;
    }
}
