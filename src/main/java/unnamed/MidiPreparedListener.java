/*
 * Answers the parked prepare with the duration in ms, while the player is still the preview's.
 */
package unnamed;

import android.media.MediaPlayer;

public final class MidiPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MidiPreviewPlayer preview;
    public final MediaPlayer player;

    public MidiPreparedListener(MidiPreviewPlayer preview, MediaPlayer player) {
        this.preview = preview;
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (player != preview.player) return;
        preview.prepared = true;
        ChannelResult result = preview.pendingPrepare;
        preview.pendingPrepare = null;
        if (result != null) {
            result.success(player.getDuration());
        }
    }
}
