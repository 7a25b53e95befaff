/*
 * Checks codec-related parts. CodecSession must create a started CodecAdapter against a
 * Robolectric fake decoder, and a refused format must be rethrown. Further tests cover
 * TrackFactory's buffer size, FileOutput's pass-through writes, CodecSession.updateBounds and
 * IntStepRange. The create helper registers the fake decoder "dec", which refuses formats without
 * a MIME and stores the configure flags in the flags field. It also gives the session a supplier
 * that keeps every HandlerThread it hands out, so threadsEnd can check they all stopped after a
 * release or a failure.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.HandlerThread;
import android.view.Surface;
import com.google.common.collect.ImmutableList;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;

/** Codecs, bounds, track buffers, file output, integer ranges. */
@RunWith(RobolectricTestRunner.class)
public class MediaCodecPartsTest {
    /**
     * Each HandlerThread given to a codec session, kept so that threadsEnd can wait on it.
     */
    final List<HandlerThread> threads = new ArrayList<>();
    /**
     * The configure flags of the last accepted format; stays -1 until a configure succeeds.
     */
    int flags = -1;

    /** "dec" keeps its flags and refuses a format with no MIME. */
    CodecAdapter create(boolean detached, MediaFormat format) throws Exception {
        // Registered again on every call, with 64-byte input and output buffers. process leaves
        // the output untouched.
        ShadowMediaCodec.addDecoder("dec", new ShadowMediaCodec.CodecConfig(64, 64, new ShadowMediaCodec.CodecConfig.Codec() {
            @Override public void process(ByteBuffer input, ByteBuffer output) {}

            @Override public void onConfigured(MediaFormat configured, Surface surface, MediaCrypto crypto, int configureFlags) {
                // Thrown before flags is assigned, so a refused configure leaves flags unchanged.
                if (!configured.containsKey(MediaFormat.KEY_MIME)) throw new IllegalArgumentException("no mime");
                flags = configureFlags;
            }
        }));
        CodecSession session = new CodecSession();
        // callback and threads hold the same supplier. Each call adds a new, unstarted
        // HandlerThread and returns that thread.
        session.callback = session.threads = (ThreadSupplier) () -> {
            threads.add(new HandlerThread("codec"));
            return threads.get(threads.size() - 1);
        };
        return session.createCodec(new AudioRouteHelper(new CodecInfo("dec", detached), format, null, null, null, null));
    }

    /**
     * Waits up to 5 s for each thread and fails if any is still alive. A thread that was never
     * started counts as ended.
     */
    void threadsEnd() throws InterruptedException {
        for (HandlerThread thread : threads) {
            thread.join(5000);
            assertFalse(thread.isAlive());
        }
    }

    /** A codec starts, flag 8 if it can detach surfaces, and runs till released. */
    @Test
    public void createCodecStartsAdapterThatReleaseStops() throws Exception {
        for (boolean detached : new boolean[] {false, true}) {
            CodecAdapter adapter = create(detached, MediaFormat.createAudioFormat("audio/raw", 1, 1));
            // Flag 8 is expected only for the detached run, and 0 otherwise.
            assertTrue(flags == (detached ? 8 : 0) && adapter.started && adapter.enqueuer instanceof ThreadedEnqueuer);
            // Polls for up to 500 × 10 ms = 5 s until the codec thread reports a free input
            // buffer.
            for (int attempt = 0; attempt < 500 && adapter.inputIndices.isEmpty(); attempt++) Thread.sleep(10);
            assertFalse(adapter.inputIndices.isEmpty());
            adapter.release();
        }
        threadsEnd();
    }

    /** A refused format is rethrown; the adapter's threads end. */
    @Test
    public void createCodecReleasesAndRethrows() throws Exception {
        // A MediaFormat without a MIME makes onConfigured throw, and createCodec must let that
        // same exception out with its message.
        assertEquals("no mime", assertThrows(IllegalArgumentException.class, () -> create(false, new MediaFormat())).getMessage());
        // Even after a failed configure, every thread created for the adapter must stop.
        threadsEnd();
    }

    /** create(256) holds a 512-byte buffer. */
    @Test
    public void trackFactoryDoublesSize() {
        // The capacity is twice the requested size, so 256 gives 512.
        assertEquals(512, ((BufferedTrackEntry) new TrackFactory().create(256)).buffer.capacity());
    }

    /** Writes pass through; close keeps the file open. */
    @Test
    public void fileOutputPassesWritesAndStaysOpen() throws Exception {
        File file = File.createTempFile("out", null);
        FileOutput output = new FileOutput(new FileOutputStream(file));
        output.write(new byte[] {1});
        output.write(2);
        // Offset 1 and length 1 write only the 3.
        output.write(new byte[] {0, 3, 0}, 1, 1);
        // close leaves the wrapped stream open, so the later direct write of 4 still lands in the
        // file.
        output.close();
        output.stream.write(4);
        assertArrayEquals(new byte[] {1, 2, 3, 4}, Files.readAllBytes(file.toPath()));
    }

    /** Projected points widen the bounds; w divides unless useNewApi. */
    @Test
    public void updateBoundsProjectsAndWidens() {
        CodecSession session = new CodecSession();
        // Here callback holds the 16 projection values and threads holds the bounds as minX, maxX,
        // minY, maxY. Read column by column, the array gives x' = 2x + 1, y' = 3y + 2 and w =
        // 0.25x + 0.125y + 1.
        session.callback = new double[] {2, 0, 0, 0.25, 0, 3, 0, 0.125, 0, 0, 1, 0, 1, 2, 0, 1};
        // Worked example: (-2, -2) gives (-3, -4) with w 0.25, and (2, 4) gives (5, 14) with w 2.
        // Dividing yields -12, -16 and 2.5, 7; without dividing, the raw points widen the bounds.
        for (double[] expected : new double[][] {{-12, 2.5, -16, 7}, {-3, 5, -4, 14}}) {
            // The bounds are reset each pass so the second pass doesn't start from the first
            // pass's widened bounds.
            session.threads = new double[] {0, 1, 0, 1};
            session.updateBounds(-2, -2);
            session.updateBounds(2, 4);
            assertArrayEquals(expected, (double[]) session.threads, 0);
            session.useNewApi = true;
        }
    }

    /** last snaps to the step; empty equals empty only; bad steps throw. */
    @Test
    public void intStepRangeIteratesAndCompares() {
        // With first 1, last 10 and step 4, last snaps down to 9, the last value reached from 1.
        IntStepRange range = new IntStepRange(1, 10, 4);
        assertEquals(List.of(1, 5, 9), ImmutableList.copyOf(range));
        assertEquals(new IntStepRange(1, 9, 1), range);
        assertEquals(40, range.hashCode());
        // A negative step counts down: 10, 6, 2, with last snapping up from 1 to 2.
        assertEquals(List.of(10, 6, 2), ImmutableList.copyOf(new IntStepRange(10, 1, -4)));
        // Both ranges are empty because the step points away from last.
        for (IntStepRange empty : new IntStepRange[] {new IntStepRange(5, 1, 1), new IntStepRange(1, 5, -1)}) {
            assertEquals(List.of(), ImmutableList.copyOf(empty));
            assertEquals(IntStepRange.EMPTY, empty);
            // Negating the step turns it toward last and makes the range non-empty, so it must not
            // equal the empty one.
            assertNotEquals(new IntStepRange(empty.first, empty.last, -empty.step), empty);
            assertEquals(-1, empty.hashCode());
        }
        // Step 0 never advances. -Integer.MIN_VALUE overflows back to itself, so negating such a
        // step, as done above, would not reverse it.
        for (int step : new int[] {0, Integer.MIN_VALUE}) assertThrows(IllegalArgumentException.class, () -> new IntStepRange(1, 2, step));
    }
}
