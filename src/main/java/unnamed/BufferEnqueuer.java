/*
 * Hands filled input buffers to a codec. The adapter starts it after configuring the codec and
 * shuts it down before stopping the codec.
 */
package unnamed;

public interface BufferEnqueuer {
    void start();

    void shutdown();
}
