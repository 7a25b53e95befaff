package unnamed;

import static org.junit.Assert.*;

import android.media.*;
import android.os.HandlerThread;
import android.view.Surface;
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec.CodecConfig;

/** Issue 10's media parts on their public calls. */
@RunWith(RobolectricTestRunner.class)
public class MediaCodecPartsTest {
    final List<HandlerThread> threads = new ArrayList<>();
    int flags = -1;

    CodecAdapter create(String name, boolean detached, MediaFormat format) throws Exception {
        org.robolectric.shadows.ShadowMediaCodec.addDecoder("dec", new CodecConfig(64, 64, new CodecConfig.Codec() {
            public void process(ByteBuffer i, ByteBuffer o) {}

            public void onConfigured(MediaFormat f, Surface s, MediaCrypto c, int n) { flags = n; }
        }));
        var s = new CodecSession();
        s.useNewApi = detached;
        s.callback = s.threads = (ThreadSupplier) () -> { var t = new HandlerThread("c"); threads.add(t); return t; };
        return s.createCodec(new AudioRouteHelper(new CodecInfo(name, detached), format, null, null, null, null));
    }

    void threadsEnd() throws InterruptedException {
        for (var t : threads) {
            t.join(5000);
            assertFalse(t.isAlive());
        }
    }

    /** A registered codec starts; release stops it. */
    @Test
    public void createCodecStartsAdapterThatReleaseStops() throws Exception {
        var a = create("dec", false, new MediaFormat());
        assertTrue(flags == 0 && a.started && a.enqueuer instanceof ThreadedEnqueuer);
        for (int i = 0; i < 500 && a.inputIndices.isEmpty(); i++) Thread.sleep(10);
        assertFalse(a.inputIndices.isEmpty());
        a.release();
        assertFalse(a.started);
        threadsEnd();
    }

    /** A failed configure releases and rethrows. */
    @Test
    public void createCodecReleasesAndRethrows() throws Exception {
        assertThrows(NullPointerException.class, () -> create("unknown", false, null));
        threadsEnd();
    }

    /** Detached-surface codec, no surface: flag 8. */
    @Test
    public void createCodecAddsDetachedSurfaceFlag() throws Exception {
        var a = create("dec", true, new MediaFormat());
        assertTrue(flags == 8 && a.enqueuer instanceof ThreadedEnqueuer);
        a.release();
    }

    /** create(256) has a 512-byte buffer. */
    @Test
    public void trackFactoryDoublesSize() {
        assertEquals(512, ((BufferedTrackEntry) new TrackFactory().create(256)).buffer.capacity());
    }

    /** Writes pass through; close leaves the file open. */
    @Test
    public void fileOutputPassesWritesAndStaysOpen() throws Exception {
        var file = File.createTempFile("out", null);
        var stream = new FileOutputStream(file);
        var out = new FileOutput(stream);
        out.write(new byte[] {1});
        out.write(2);
        out.write(new byte[] {0, 3, 0}, 1, 1);
        out.close();
        stream.write(4);
        assertArrayEquals(new byte[] {1, 2, 3, 4}, Files.readAllBytes(file.toPath()));
    }

    /** Projected points widen the bounds. */
    @Test
    public void updateBoundsWidens() {
        var s = new CodecSession();
        double[] b = {0, 20, 0, 30};
        s.callback = new double[] {2, 0, 0, 0, 0, 3, 0, 0, 0, 0, 1, 0, 10, 20, 0, 1};
        s.threads = b;
        s.updateBounds(-6, -8);
        s.updateBounds(6, 5);
        assertArrayEquals(new double[] {-2, 22, -4, 35}, b, 0);
    }

    /** Perspective divides by w, except with useNewApi. */
    @Test
    public void updateBoundsPerspectiveAndNewApi() {
        var s = new CodecSession();
        s.callback = new double[] {1, 0, 0, 0.5, 0, 1, 0, 0.25, 0, 0, 1, 0, 0, 0, 0, 1};
        for (double[] want : new double[][] {{0, 0.8, 0, 1.6}, {0, 4, 0, 8}}) {
            s.threads = new double[] {0, 0.5, 0, 1};
            s.updateBounds(4, 8);
            assertArrayEquals(want, (double[]) s.threads, 1e-9);
            s.useNewApi = true;
        }
    }

    static List<Object> values(IntStepRange range) {
        List<Object> list = new ArrayList<>();
        range.forEach(list::add);
        return list;
    }

    /** 1..10 by 4 is 1, 5, 9 and equals 1..9 by 1. */
    @Test
    public void intStepRangeIteratesAndCompares() {
        var range = new IntStepRange(1, 10, 4);
        assertEquals(List.of(1, 5, 9), values(range));
        assertEquals(new IntStepRange(1, 9, 1), range);
        assertEquals(40, range.hashCode());
    }

    /** Descending and empty ranges. */
    @Test
    public void intStepRangeDescendingAndEmpty() {
        var down = new IntStepRange(10, 1, -4);
        assertEquals(List.of(10, 6, 2), values(down));
        assertNotEquals(IntStepRange.EMPTY, down);
        for (var empty : new IntStepRange[] {new IntStepRange(5, 1, 1), new IntStepRange(1, 5, -1)}) {
            assertEquals(List.of(), values(empty));
            assertEquals(IntStepRange.EMPTY, empty);
            assertNotEquals(new IntStepRange(empty.first, empty.last, -empty.step), empty);
            assertEquals(-1, empty.hashCode());
        }
    }

    /** A zero or Int.MIN_VALUE step throws. */
    @Test
    public void intStepRangeRefusesBadSteps() {
        assertThrows(IllegalArgumentException.class, () -> new IntStepRange(1, 2, 0));
        assertThrows(IllegalArgumentException.class, () -> new IntStepRange(1, 2, Integer.MIN_VALUE));
    }
}
