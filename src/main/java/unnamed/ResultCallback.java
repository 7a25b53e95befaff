/*
 * Receives the outcome of an asynchronous call; onResult routes a decoded pigeon reply.
 */
package unnamed;

public interface ResultCallback {
    void onSuccess(Object value);

    void onError(Exception exception);

    default void onResult(PigeonReply reply) {
        if (reply.value instanceof PigeonErrorWrapper) {
            Throwable failure = ((PigeonErrorWrapper) reply.value).exception;
            onError(failure instanceof Exception ? (Exception) failure : new RuntimeException(failure));
        } else {
            onSuccess(reply.value);
        }
    }
}
