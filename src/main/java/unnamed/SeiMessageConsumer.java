/*
 * Takes SEI data together with the presentation time of the sample it came with.
 */
package unnamed;

public interface SeiMessageConsumer {
    void consume(long presentationTimeUs, PayloadBuffer buffer);
}
