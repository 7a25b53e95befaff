/*
 * The outcome of one load, whose value MetricsState records.
 */
package unnamed;

public final class LoadData {
    public final long value;

    public LoadData(long value) {
        this.value = value;
    }
}
