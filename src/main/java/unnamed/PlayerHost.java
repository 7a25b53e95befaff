/*
 * Owns the player's current state; the state object is swapped whole, so a reader sees one
 * consistent state.
 */
package unnamed;

public final class PlayerHost {
    public volatile State state;

    public PlayerHost(State state) {
        this.state = state;
    }

    public static final class State {
        public final PlaybackSettings settings;

        public State(PlaybackSettings settings) {
            this.settings = settings;
        }
    }
}
