/*
 * A decoded pigeon reply: a value, or a PigeonErrorWrapper.
 */
package unnamed;

public final class PigeonReply {
    public final Object value;

    public PigeonReply(Object value) {
        this.value = value;
    }
}
