/*
 * Runs a MediaCodec in asynchronous mode: the codec's callbacks arrive on callbackThread and are
 * recorded here, and input buffers go through the enqueuer.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import java.util.ArrayDeque;

public final class CodecAdapter extends MediaCodec.Callback {
    public final MediaCodec codec;
    public final HandlerThread callbackThread;
    public final BufferEnqueuer enqueuer;
    public final CodecExtension extension;
    /**
     * Written on callbackThread and read by the codec's user, so every access holds this lock.
     */
    public final ArrayDeque<Integer> inputIndices = new ArrayDeque<>();
    public final ArrayDeque<Integer> outputIndices = new ArrayDeque<>();
    public final ArrayDeque<MediaCodec.BufferInfo> outputInfos = new ArrayDeque<>();
    public MediaFormat outputFormat;
    public MediaCodec.CodecException error;
    public boolean started;

    public CodecAdapter(MediaCodec codec, HandlerThread callbackThread, BufferEnqueuer enqueuer, CodecExtension extension) {
        this.codec = codec;
        this.callbackThread = callbackThread;
        this.enqueuer = enqueuer;
        this.extension = extension;
    }

    /**
     * The callback must be set before configure for the codec to run asynchronously, and the
     * enqueuer must be ready before the codec starts asking for input.
     */
    public static void configure(CodecAdapter adapter, MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
        adapter.callbackThread.start();
        adapter.codec.setCallback(adapter, new Handler(adapter.callbackThread.getLooper()));
        adapter.codec.configure(format, surface, crypto, flags);
        adapter.enqueuer.start();
        adapter.codec.start();
        adapter.started = true;
    }

    /**
     * The codec is released even when stopping fails, and the callback thread quits last so no
     * callback is lost while the codec still runs.
     */
    public void release() {
        try {
            this.enqueuer.shutdown();
            if (this.started) {
                this.started = false;
                this.codec.stop();
            }
        } finally {
            this.codec.release();
            this.callbackThread.quit();
        }
    }

    @Override
    public synchronized void onInputBufferAvailable(MediaCodec codec, int index) {
        this.inputIndices.add(index);
    }

    @Override
    public synchronized void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        this.outputIndices.add(index);
        this.outputInfos.add(info);
    }

    @Override
    public synchronized void onError(MediaCodec codec, MediaCodec.CodecException e) {
        this.error = e;
    }

    @Override
    public synchronized void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
        this.outputFormat = format;
    }
}
