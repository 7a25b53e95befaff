/*
 * One period of a MediaTimeline: its uid, where it starts in its window, and the start times of its
 * ad groups in ascending order.
 */
package unnamed;

public final class TimelinePeriod {
    public Object uid;
    public long positionInWindowUs;
    public long[] adGroupTimesUs;

    /**
     * An empty period for MediaTimeline.getPeriod to fill.
     */
    public TimelinePeriod() {
        this.adGroupTimesUs = new long[0];
    }

    public TimelinePeriod(Object uid, long positionInWindowUs, long... adGroupTimesUs) {
        this.uid = uid;
        this.positionInWindowUs = positionInWindowUs;
        this.adGroupTimesUs = adGroupTimesUs;
    }

    /**
     * The index of the first ad group that starts after positionUs, or -1 when none is left. For
     * example, groups at 0 and 5,000,000 give 1 for position 1,000,000.
     */
    public int adGroupIndexAfter(long positionUs) {
        for (int i = 0; i < this.adGroupTimesUs.length; i++) {
            if (this.adGroupTimesUs[i] > positionUs) {
                return i;
            }
        }
        return -1;
    }
}
