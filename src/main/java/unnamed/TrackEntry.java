/*
 * A track entry, as a TrackCreator hands it out.
 */
package unnamed;

public interface TrackEntry {
}
