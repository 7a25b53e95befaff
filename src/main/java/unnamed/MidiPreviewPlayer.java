/*
 * The state of the MIDI preview channel: the current session, the temp file that holds the MIDI
 * bytes, the MediaPlayer that plays it and the results parked until the player answers.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

import java.io.File;

public final class MidiPreviewPlayer {
    public int session;
    public final File tempDir;
    public File tempFile;
    public MediaPlayer player;
    public ChannelResult pendingPrepare;
    public ChannelResult pendingSeek;
    public final AudioAttributes audioAttributes = new AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .build();
    public boolean playing;
    public boolean prepared;

    public MidiPreviewPlayer(Context context) {
        this.tempDir = context.getCacheDir();
    }

    /** Frees the player and its file; a prepare or seek still waiting gets an error. */
    public void release() {
        MediaPlayer player = this.player;
        this.player = null;
        if (player != null) {
            if (prepared) {
                player.stop();
            }
            player.release();
        }
        if (tempFile != null) {
            tempFile.delete();
            tempFile = null;
        }
        prepared = false;
        playing = false;
        ChannelResult prepare = pendingPrepare;
        ChannelResult seek = pendingSeek;
        pendingPrepare = null;
        pendingSeek = null;
        if (prepare != null) {
            prepare.error("audio_released", "Preview released", null);
        }
        if (seek != null) {
            seek.error("audio_released", "Preview released", null);
        }
    }

    public void handlePaused() {
        playing = false;
    }
}
