/*
 * A timeline of periods in playback order. A period is found by index or by its uid.
 */
package unnamed;

public final class MediaTimeline {
    public final TimelinePeriod[] periods;

    public MediaTimeline(TimelinePeriod... periods) {
        this.periods = periods;
    }

    public boolean isEmpty() {
        return this.periods.length == 0;
    }

    public Object getUidOfPeriod(int periodIndex) {
        return this.periods[periodIndex].uid;
    }

    /**
     * Fills the caller's period rather than handing out the stored one, so callers can reuse one
     * scratch period and can't change the timeline. Without setIds the uid is left null.
     */
    public TimelinePeriod getPeriod(int periodIndex, TimelinePeriod period, boolean setIds) {
        TimelinePeriod source = this.periods[periodIndex];
        period.uid = setIds ? source.uid : null;
        period.positionInWindowUs = source.positionInWindowUs;
        period.adGroupTimesUs = source.adGroupTimesUs;
        return period;
    }

    /**
     * Returns -1 when no period has the uid, as for a period that left the timeline.
     */
    public int indexOfPeriod(Object uid) {
        for (int i = 0; i < this.periods.length; i++) {
            if (this.periods[i].uid.equals(uid)) {
                return i;
            }
        }
        return -1;
    }
}
