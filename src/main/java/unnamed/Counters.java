/*
 * Two counts reported together, added to MetricsState's totals.
 */
package unnamed;

public final class Counters {
    public final int primaryCount;
    public final int secondaryCount;

    public Counters(int primaryCount, int secondaryCount) {
        this.primaryCount = primaryCount;
        this.secondaryCount = secondaryCount;
    }
}
