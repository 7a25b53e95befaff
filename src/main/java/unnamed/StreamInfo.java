/*
 * A stream measured in units, such as frames or samples: how many per second and how many in all.
 */
package unnamed;

public final class StreamInfo {
    public final int unitsPerSecond;
    public final long totalUnits;

    public StreamInfo(int unitsPerSecond, long totalUnits) {
        this.unitsPerSecond = unitsPerSecond;
        this.totalUnits = totalUnits;
    }
}
