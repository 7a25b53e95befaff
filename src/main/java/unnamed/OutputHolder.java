/*
 * The outputs that SEI payloads are sent to.
 */
package unnamed;

public final class OutputHolder {
    public final SeiMessageConsumer[] outputs;

    public OutputHolder(SeiMessageConsumer[] outputs) {
        this.outputs = outputs;
    }
}
