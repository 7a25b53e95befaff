/*
 * Media time conversion.
 */
package unnamed;

public final class MediaUtil {
    /**
     * Long.MIN_VALUE + 1 marks an unset time and Long.MIN_VALUE the end of the source.
     */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    /**
     * The two markers pass through unchanged, since scaling them would make a real time.
     */
    public static long msToUs(long timeMs) {
        if (timeMs == TIME_UNSET || timeMs == Long.MIN_VALUE) {
            return timeMs;
        }
        return timeMs * 1000;
    }
}
