/*
 * The answer to one method call on a channel: exactly one of success, error or notImplemented.
 */
package unnamed;

public interface ChannelResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
