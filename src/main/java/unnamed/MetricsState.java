/*
 * Playback metrics that listener events update: the latest snapshot, running totals of the two
 * counters and the last load value.
 */
package unnamed;

public final class MetricsState {
    public StateSnapshot snapshot;
    public int primaryTotal;
    public int secondaryTotal;
    public long loadValue;
}
