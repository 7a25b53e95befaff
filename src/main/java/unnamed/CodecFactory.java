/*
 * Makes a started codec adapter from the codec configuration an AudioRouteHelper carries in its
 * codec role.
 */
package unnamed;

import java.io.IOException;

public interface CodecFactory {
    CodecAdapter createCodec(AudioRouteHelper config) throws IOException;
}
