/*
 * Creates a track entry sized for the given number of bytes.
 */
package unnamed;

public interface TrackCreator {
    TrackEntry create(int size);
}
