/*
 * The state of the player's tracks, handed to listeners as it is.
 */
package unnamed;

public final class TrackState {
}
