/*
 * A track entry backed by a byte buffer set after it is made.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class BufferedTrackEntry implements TrackEntry {
    public ByteBuffer buffer;

    public void setBuffer(ByteBuffer buffer) {
        this.buffer = buffer;
    }
}
