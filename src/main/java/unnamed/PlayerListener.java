/*
 * Receives player events. onIntEvent carries a single int event value, as IntEventTask kind 3
 * sends it.
 */
package unnamed;

import java.util.List;

public interface PlayerListener {
    void onSettingsChanged(PlaybackSettings settings);

    void onAudioSetupChanged(AudioSetup setup);

    void onTrackStateChanged(TrackState state);

    void onEventDetails(EventDetails details);

    void onListChanged(List list);

    void onIntEvent(int value);
}
