/*
 * Checks on the caller's state, failing with IllegalStateException.
 */
package unnamed;

public final class StateChecks {
    public static void check(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
