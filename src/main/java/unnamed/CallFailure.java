/*
 * The failure a CallResult carries.
 */
package unnamed;

public final class CallFailure {
    public final Throwable exception;

    public CallFailure(Throwable exception) {
        this.exception = exception;
    }
}
