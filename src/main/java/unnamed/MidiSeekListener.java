/*
 * Answers the parked seek and plays on when playing was asked, while the player is still the
 * preview's.
 */
package unnamed;

import android.media.MediaPlayer;

public final class MidiSeekListener implements MediaPlayer.OnSeekCompleteListener {
    public final MidiPreviewPlayer preview;
    public final MediaPlayer player;

    public MidiSeekListener(MidiPreviewPlayer preview, MediaPlayer player) {
        this.preview = preview;
        this.player = player;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (player != preview.player) return;
        ChannelResult result = preview.pendingSeek;
        preview.pendingSeek = null;
        if (result != null) {
            result.success(null);
        }
        if (preview.playing) {
            player.start();
        }
    }
}
