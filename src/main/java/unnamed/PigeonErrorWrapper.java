/*
 * The failure a PigeonReply carries.
 */
package unnamed;

public final class PigeonErrorWrapper {
    public final Throwable exception;

    public PigeonErrorWrapper(Throwable exception) {
        this.exception = exception;
    }
}
