/*
 * At the end of the track the preview is left paused.
 */
package unnamed;

import android.media.MediaPlayer;

public final class MidiCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MidiPreviewPlayer preview;

    public MidiCompletionListener(MidiPreviewPlayer preview) {
        this.preview = preview;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != preview.player) return;
        preview.handlePaused();
    }
}
