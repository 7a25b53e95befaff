/*
 * Represents an integer progression from first toward last by step, iterated by
 * IntStepRangeIterator. At construction, last is snapped to the final value the progression
 * actually reaches. All empty ranges are equal; a non-empty range equals another non-empty range
 * with the same first and last, whatever the step, and never an empty one.
 */
package unnamed;

import java.util.Iterator;

public final class IntStepRange implements Iterable, MappedMarker {
    /**
     * 1..0 is empty because first > last.
     */
    public static final IntStepRange EMPTY = new IntStepRange(1, 0, 1);
    public final int first;
    public final int last;
    public final int step;

    public IntStepRange(int start, int endInclusive, int step) {
        // Integer.MIN_VALUE is refused because its negation overflows.
        if (step == 0) {
            ArgumentChecks.fail("Step must be non-zero.");
            throw null;
        } else if (step == Integer.MIN_VALUE) {
            ArgumentChecks.fail("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
            throw null;
        } else {
            this.first = start;
            if (step > 0) {
                if (start < endInclusive) {
                    // Java % keeps the dividend's sign, so each remainder is shifted into [0,
                    // step). last becomes the largest value not above the end that differs from
                    // start by a multiple of step. For example, 1, 10, 4 gives endMod 2, startMod
                    // 1, remainder 1 and last 9, so the values are 1, 5, 9.
                    int endMod = endInclusive % step;
                    if (endMod < 0) {
                        endMod += step;
                    }
                    int startMod = start % step;
                    if (startMod < 0) {
                        startMod += step;
                    }
                    int remainder = (endMod - startMod) % step;
                    if (remainder < 0) {
                        remainder += step;
                    }
                    endInclusive -= remainder;
                }
            } else if (step < 0) {
                if (start > endInclusive) {
                    // Mirror case: last rises to the smallest value not below the end that is
                    // reachable from start. For example, 10, 1, -4 gives startMod 2, endMod 1,
                    // remainder 1 and last 2, so the values are 10, 6, 2.
                    int stepSize = -step;
                    int startMod = start % stepSize;
                    if (startMod < 0) {
                        startMod += stepSize;
                    }
                    int endMod = endInclusive % stepSize;
                    if (endMod < 0) {
                        endMod += stepSize;
                    }
                    int remainder = (startMod - endMod) % stepSize;
                    if (remainder < 0) {
                        remainder += stepSize;
                    }
                    endInclusive += remainder;
                }
            } else {
                ArgumentChecks.fail("Step is zero.");
                throw null;
            }
            this.last = endInclusive;
            this.step = step;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof IntStepRange)) {
            return false;
        }
        // Any two empty ranges are equal. Otherwise first and last must match, and step is not
        // compared, but an empty range never equals a non-empty one (5..1 by 1 and 5..1 by -1).
        if (!isEmpty() || !((IntStepRange) other).isEmpty()) {
            IntStepRange range = (IntStepRange) other;
            if (this.first != range.first || this.last != range.last || isEmpty() != range.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // All empty ranges hash to -1 to agree with equals; for example, 1..9 hashes to 31 + 9 =
        // 40.
        if (isEmpty()) {
            return -1;
        }
        return (this.first * 31) + this.last;
    }

    public final boolean isEmpty() {
        return this.step > 0 ? this.first > this.last : this.first < this.last;
    }

    @Override
    public final Iterator iterator() {
        return new IntStepRangeIterator(this.first, this.last, this.step);
    }

    @Override
    public final String toString() {
        return this.first + ".." + this.last;
    }
}
