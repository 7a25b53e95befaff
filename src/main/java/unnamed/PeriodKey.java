/*
 * Identifies what plays in a period: the period uid and, for an ad, its group and index; for
 * content, adGroupIndex is -1 and nextAdGroupIndex names the ad group that follows.
 */
package unnamed;

import java.util.Objects;

public final class PeriodKey {
    public final Object periodUid;
    public final int adGroupIndex;
    public final int adIndexInAdGroup;
    public final int nextAdGroupIndex;

    public PeriodKey(Object periodUid, int adGroupIndex, int adIndexInAdGroup, int nextAdGroupIndex) {
        this.periodUid = periodUid;
        this.adGroupIndex = adGroupIndex;
        this.adIndexInAdGroup = adIndexInAdGroup;
        this.nextAdGroupIndex = nextAdGroupIndex;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PeriodKey)) {
            return false;
        }
        PeriodKey key = (PeriodKey) other;
        return this.periodUid.equals(key.periodUid) && this.adGroupIndex == key.adGroupIndex
                && this.adIndexInAdGroup == key.adIndexInAdGroup && this.nextAdGroupIndex == key.nextAdGroupIndex;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.periodUid, this.adGroupIndex, this.adIndexInAdGroup, this.nextAdGroupIndex);
    }
}
