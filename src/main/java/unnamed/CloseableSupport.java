/*
 * Closing a resource after its use, without hiding the error that ended the use.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public final class CloseableSupport {
    /**
     * With a cause, a failure to close is attached to it as suppressed, so the caller rethrows
     * the cause; without one, the close failure is thrown. A null resource is skipped.
     */
    public static void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeError) {
            cause.addSuppressed(closeError);
        }
    }
}
