/*
 * Marks a type that maps onto a platform type of the same meaning.
 */
package unnamed;

public interface MappedMarker {
}
