/*
 * String building that callers need without a StringBuilder of their own.
 */
package unnamed;

public final class StringHelpers {
    public static String concat(String prefix, int value) {
        return prefix + value;
    }
}
