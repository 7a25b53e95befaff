/*
 * The codec user's callback, carried by the codec configuration and passed on unchanged.
 */
package unnamed;

public interface CodecCallback {
}
