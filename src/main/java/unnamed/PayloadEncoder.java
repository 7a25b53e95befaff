/*
 * Encodes an event's duration and items as bytes: the duration (8 bytes, big-endian), the item
 * count (4 bytes), then each item in modified UTF-8 behind its 2-byte length.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class PayloadEncoder {
    public static byte[] encode(long duration, EventItems items) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeLong(duration);
            out.writeInt(items.texts.size());
            for (String text : items.texts) {
                out.writeUTF(text);
            }
        } catch (IOException e) {
            // Only writeUTF can fail here, on an item longer than 65535 encoded bytes.
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }
}
