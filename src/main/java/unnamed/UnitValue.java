/*
 * The value of a reply that carries none.
 */
package unnamed;

public enum UnitValue {
    INSTANCE
}
