/*
 * Range helpers for numbers.
 */
package unnamed;

public final class NumberRanges {
    /**
     * An empty range has no value to clamp to, so it is refused rather than answered with either
     * bound.
     */
    public static long clamp(long value, long min, long max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
        }
        return value < min ? min : value > max ? max : value;
    }
}
