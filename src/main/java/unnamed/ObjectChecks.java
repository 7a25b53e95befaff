/*
 * Null-safe equality.
 */
package unnamed;

import java.util.Objects;

/**
 * Tells whether two objects are equal; two nulls count as equal.
 */
public final class ObjectChecks {
    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
