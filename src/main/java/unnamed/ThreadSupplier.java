/*
 * Supplies a fresh, not yet started HandlerThread each time a codec needs one.
 */
package unnamed;

import android.os.HandlerThread;

public interface ThreadSupplier {
    HandlerThread get();
}
