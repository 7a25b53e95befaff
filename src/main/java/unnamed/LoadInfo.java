/*
 * Describes a load; passed to load callbacks, which do not keep it.
 */
package unnamed;

public final class LoadInfo {
}
