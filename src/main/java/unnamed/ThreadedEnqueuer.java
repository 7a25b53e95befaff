/*
 * Queues input buffers on its own HandlerThread, so the caller never waits on the codec.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.HandlerThread;

public final class ThreadedEnqueuer implements BufferEnqueuer {
    public final MediaCodec codec;
    public final HandlerThread thread;
    public Handler handler;

    public ThreadedEnqueuer(MediaCodec codec, HandlerThread thread) {
        this.codec = codec;
        this.thread = thread;
    }

    @Override
    public void start() {
        this.thread.start();
        this.handler = new Handler(this.thread.getLooper());
    }

    @Override
    public void shutdown() {
        if (this.handler == null) {
            return;
        }
        // quitSafely lets buffers already posted reach the codec, and the join keeps them from
        // landing on a codec the adapter is about to stop.
        this.thread.quitSafely();
        try {
            this.thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        this.handler = null;
    }
}
