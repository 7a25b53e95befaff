/*
 * The player's playback settings, handed to listeners as they are.
 */
package unnamed;

public final class PlaybackSettings {
}
