/*
 * Wraps one object in a role picked by kind. Kind 11, the only role, is the synchronous buffer
 * enqueuer: target is the MediaCodec and input buffers are queued on the caller's thread.
 */
package unnamed;

public final class IndexedWrapper implements BufferEnqueuer {
    public final int kind;
    public final Object target;

    public IndexedWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Nothing to start: there is no thread of its own.
     */
    @Override
    public void start() {
    }

    /**
     * Nothing is ever pending, so there is nothing to wait for.
     */
    @Override
    public void shutdown() {
    }
}
