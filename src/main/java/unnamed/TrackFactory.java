/*
 * Creates track entries whose buffer holds twice the requested size, e.g. 512 for 256.
 */
package unnamed;

public final class TrackFactory implements TrackCreator {
    @Override
    public final TrackEntry create(int size) {
        BufferedTrackEntry entry = new BufferedTrackEntry();
        entry.setBuffer(Buffers.allocate(size * 2));
        return entry;
    }
}
