/*
 * Splits an SEI NAL unit's body into its messages and sends each registered user data payload
 * (type 4, where captions travel) to every output.
 */
package unnamed;

import java.util.Arrays;

public final class SeiPayloads {
    public static final int TYPE_USER_DATA_REGISTERED = 4;

    public static void consume(long presentationTimeUs, PayloadBuffer sei, SeiMessageConsumer[] outputs) {
        // The last byte is the RBSP trailing bits, not a message.
        while (sei.bytesLeft() > 1) {
            int type = readValue(sei);
            int size = readValue(sei);
            // A size past the end means the unit is malformed (or encrypted), so the rest is
            // skipped.
            if (size < 0 || size > sei.bytesLeft()) {
                return;
            }
            int next = sei.position + size;
            if (type == TYPE_USER_DATA_REGISTERED) {
                // Each output gets its own buffer, so one output's reads don't move another's.
                for (SeiMessageConsumer output : outputs) {
                    output.consume(presentationTimeUs, new PayloadBuffer(Arrays.copyOfRange(sei.data, sei.position, next)));
                }
            }
            sei.position = next;
        }
    }

    /**
     * Type and size are sums of bytes, where each 0xFF byte says another byte follows. Running out
     * of bytes gives -1.
     */
    public static int readValue(PayloadBuffer sei) {
        int value = 0;
        int b;
        do {
            if (sei.bytesLeft() == 0) {
                return -1;
            }
            b = sei.readUnsignedByte();
            value += b;
        } while (b == 0xFF);
        return value;
    }
}
