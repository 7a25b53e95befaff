/*
 * An error answered over a pigeon channel: code, message and details.
 */
package unnamed;

public final class PigeonException extends RuntimeException {
    public final String code;
    public final String message;
    public final Object details;

    public PigeonException(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.message = message;
        this.details = details;
    }
}
