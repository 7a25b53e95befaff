/*
 * One encoded cache entry and the time it starts at.
 */
package unnamed;

public final class CacheEntryPayload {
    public final long time;
    public final byte[] data;

    public CacheEntryPayload(long time, byte[] data) {
        this.time = time;
        this.data = data;
    }
}
