/*
 * Maps a media time in microseconds to a position in some target unit.
 */
package unnamed;

public interface TimeToTargetConverter {
    long timeUsToTarget(long timeUs);
}
