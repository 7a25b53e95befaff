/*
 * Byte buffer allocation.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Buffers {
    /**
     * Direct and in native order, since such buffers are handed to native media code.
     */
    public static ByteBuffer allocate(int capacity) {
        return ByteBuffer.allocateDirect(capacity).order(ByteOrder.nativeOrder());
    }
}
