/*
 * Drives the inneo_music/local_midi_audio channel of a started MainActivity and checks the
 * activity's MidiPreviewPlayer fields (player, tempFile, playing) alongside each Answer.
 * Robolectric's ShadowMediaPlayer is given a 60000 ms duration and a 10 ms preparation delay.
 * Asynchronous prepare and seek answers therefore arrive only after idle() advances the main
 * looper. The tests cover replacing a prepared preview, clamped seeks, stale sessions, a seek that
 * replaces an earlier one, player errors and missing bytes.
 */
package com.braratro.inneomusic;

import static android.os.Looper.getMainLooper;
import static com.braratro.inneomusic.MainActivityStartTest.call;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import com.braratro.inneomusic.MainActivityStartTest.Answer;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import unnamed.MessageLink;
import unnamed.MidiPreviewPlayer;

/** The MIDI preview channel: prepare, transport and release through MainActivity's start. */
@RunWith(RobolectricTestRunner.class)
public class MidiPreviewChannelTest {
    MessageLink link;
    MidiPreviewPlayer preview;

    @Before
    public void start() {
        // The provider applies to every data source, so each prepared player reports 60000 ms. It
        // is set before setup, so the activity's first player sees it too.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new MediaInfo(60000, 10));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        link = activity.engine.executor.messenger;
        preview = activity.midiPreview;
    }

    /**
     * Reads kv as key, value, key, value; an odd length would index past the end, and each call
     * here passes whole pairs.
     */
    Answer midi(String method, Object... kv) {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) args.put((String) kv[i], kv[i + 1]);
        return call(link, "inneo_music/local_midi_audio", method, args);
    }

    /**
     * 100 ms covers the 10 ms preparation delay, so pending prepare and seek callbacks run before
     * the test checks them.
     */
    static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Two prepares each answer the duration, transport clamps and plays, release frees it all. */
    @Test
    public void prepareTransportRelease() throws Exception {
        // The bytes are already in tempFile when prepare returns, but the answer stays pending
        // until the player finishes preparing.
        Answer first = midi("prepare", "session", 1, "bytes", new byte[] {1, 2});
        File firstFile = preview.tempFile;
        assertArrayEquals(new byte[] {1, 2}, Files.readAllBytes(firstFile.toPath()));
        assertNull(first.kind);
        idle();
        // The prepare answers with the duration from the media info provider.
        assertEquals(60000, first.value);
        MediaPlayer firstPlayer = preview.player;
        // The new prepare deletes the previous temp file and ends the previous player before its
        // own answer arrives.
        Answer second = midi("prepare", "session", 2, "bytes", new byte[] {3});
        assertFalse(firstFile.exists());
        assertEquals(State.END, shadowOf(firstPlayer).getState());
        idle();
        assertEquals(60000, second.value);

        // 30000 lies inside the 60000 ms duration, so the seek lands and playback starts.
        Answer seek = midi("transport", "session", 2, "playing", true, "positionMs", 30000);
        idle();
        assertEquals("success", seek.kind);
        assertTrue(preview.player.isPlaying());
        // 90000 is past the end, so the player reports position 60000 in PLAYBACK_COMPLETED, and
        // the preview's playing flag drops to false.
        seek = midi("transport", "session", 2, "playing", true, "positionMs", 90000);
        idle();
        assertEquals("success", seek.kind);
        assertEquals(60000, preview.player.getCurrentPosition());
        assertEquals(State.PLAYBACK_COMPLETED, shadowOf(preview.player).getState());
        assertFalse(preview.playing);

        MediaPlayer player = preview.player;
        File file = preview.tempFile;
        // A release for the current session answers success, nulls player, ends the old player and
        // deletes its file.
        assertEquals("success", midi("release", "session", 2).kind);
        assertNull(preview.player);
        assertEquals(State.END, shadowOf(player).getState());
        assertFalse(file.exists());
    }

    /** A transport or release with an older session answers null and leaves the preview alone. */
    @Test
    public void staleSessionChangesNothing() {
        // Session 2 becomes current, so the calls below with session 1 are stale.
        midi("prepare", "session", 2, "bytes", new byte[] {1});
        idle();
        MediaPlayer player = preview.player;
        // Stale calls still answer success, but they neither seek, start nor release anything.
        assertEquals("success", midi("transport", "session", 1, "playing", true, "positionMs", 500).kind);
        assertEquals("success", midi("release", "session", 1).kind);
        idle();
        assertSame(player, preview.player);
        assertEquals(0, player.getCurrentPosition());
        assertFalse(player.isPlaying());
        assertTrue(preview.tempFile.exists());
    }

    /** A second seek before the first completes fails the first with audio_replaced. */
    @Test
    public void secondSeekReplacesFirst() {
        midi("prepare", "session", 0, "bytes", new byte[] {1});
        idle();
        // Both transports are sent before any idle, so the first seek is still pending when the
        // second arrives.
        Answer first = midi("transport", "session", 0, "playing", false, "positionMs", 100);
        Answer second = midi("transport", "session", 0, "playing", false, "positionMs", 200);
        assertEquals("error", first.kind);
        assertEquals("audio_replaced: Seek replaced", first.value);
        // The second seek stays pending until the looper lets it complete at 200.
        assertNull(second.kind);
        idle();
        assertEquals("success", second.kind);
        assertEquals(200, preview.player.getCurrentPosition());
        assertFalse(preview.player.isPlaying());
    }

    /** A player error fails the pending prepare or seek with local_midi_audio and releases. */
    @Test
    public void playerErrorFailsWhatIsPending() {
        Answer prepare = midi("prepare", "session", 0, "bytes", new byte[] {1});
        File file = preview.tempFile;
        // The error fires before any idle, while prepare is still pending; its what and extra
        // appear in the message as 1 (-1004).
        shadowOf(preview.player).invokeErrorListener(1, -1004);
        assertEquals("local_midi_audio: MediaPlayer error 1 (-1004)", prepare.value);
        assertNull(preview.player);
        assertFalse(file.exists());

        midi("prepare", "session", 0, "bytes", new byte[] {1});
        idle();
        Answer seek = midi("transport", "session", 0, "playing", true, "positionMs", 100);
        // No idle runs between transport and the error, so it is the pending seek that fails.
        shadowOf(preview.player).invokeErrorListener(1, 0);
        assertEquals("local_midi_audio: MediaPlayer error 1 (0)", seek.value);
        assertNull(preview.player);
    }

    /** A prepare without bytes fails with local_midi_audio; an unknown method is not implemented. */
    @Test
    public void missingBytesAndUnknownMethod() {
        // This first prepare leaves a player and a file behind, so the test can see the failed
        // prepare tear both down.
        midi("prepare", "session", 0, "bytes", new byte[] {1});
        File file = preview.tempFile;
        Answer missing = midi("prepare", "session", 3);
        assertEquals("local_midi_audio: Missing MIDI bytes", missing.value);
        assertNull(preview.player);
        assertFalse(file.exists());
        // pause is not a method of this channel, so the handler answers notImplemented.
        assertEquals("notImplemented", midi("pause", "session", 3).kind);
    }
}
