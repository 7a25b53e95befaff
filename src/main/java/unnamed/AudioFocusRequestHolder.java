/*
 * Keeps the listener of an audio focus request, so a focus change can be handed to it later from
 * a posted task.
 */
package unnamed;

import android.media.AudioManager;

public final class AudioFocusRequestHolder {
    public final AudioManager.OnAudioFocusChangeListener focusListener;

    public AudioFocusRequestHolder(AudioManager.OnAudioFocusChangeListener focusListener) {
        this.focusListener = focusListener;
    }
}
