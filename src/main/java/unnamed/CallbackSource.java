/*
 * Whatever raised a callback; passed along, never read.
 */
package unnamed;

public interface CallbackSource {
}
