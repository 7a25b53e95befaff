/*
 * Marker for the observers MainActivity keeps for download and update events.
 */
package unnamed;

public interface EventObserver {
}
