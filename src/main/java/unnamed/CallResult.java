/*
 * A decoded pigeon reply: a value, or a CallFailure.
 */
package unnamed;

public final class CallResult {
    public final Object value;

    public CallResult(Object value) {
        this.value = value;
    }
}
