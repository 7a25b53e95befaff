/*
 * A player error fails what is pending with local_midi_audio and releases the preview, while the
 * player is still the preview's.
 */
package unnamed;

import android.media.MediaPlayer;

public final class MidiErrorListener implements MediaPlayer.OnErrorListener {
    public final MidiPreviewPlayer preview;
    public final MediaPlayer player;

    public MidiErrorListener(MidiPreviewPlayer preview, MediaPlayer player) {
        this.preview = preview;
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (player != preview.player) return true;
        ChannelResult prepare = preview.pendingPrepare;
        ChannelResult seek = preview.pendingSeek;
        // Cleared first, so release does not answer them a second time.
        preview.pendingPrepare = null;
        preview.pendingSeek = null;
        String message = "MediaPlayer error " + what + " (" + extra + ")";
        if (prepare != null) {
            prepare.error("local_midi_audio", message, null);
        }
        if (seek != null) {
            seek.error("local_midi_audio", message, null);
        }
        preview.release();
        return true;
    }
}
