/*
 * A player state snapshot that MetricsState keeps as it is.
 */
package unnamed;

public final class StateSnapshot {
}
