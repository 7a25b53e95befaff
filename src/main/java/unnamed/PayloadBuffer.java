/*
 * Bytes read front to back from position up to limit.
 */
package unnamed;

public final class PayloadBuffer {
    public final byte[] data;
    public int position;
    public final int limit;

    public PayloadBuffer(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public int bytesLeft() {
        return this.limit - this.position;
    }

    public int readUnsignedByte() {
        return this.data[this.position++] & 0xFF;
    }
}
