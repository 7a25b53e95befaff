/*
 * Collects the encoded entries of one page: entries keeps every one received, written those at or
 * after startTime (MediaUtil.TIME_UNSET: all of them).
 */
package unnamed;

import java.util.ArrayList;

public final class PageCacheRequest {
    public final long startTime;
    public final ArrayList<CacheEntryPayload> entries = new ArrayList<>();
    public final ArrayList<CacheEntryPayload> written = new ArrayList<>();

    public PageCacheRequest(long startTime) {
        this.startTime = startTime;
    }

    public void write(CacheEntryPayload payload) {
        this.written.add(payload);
    }
}
