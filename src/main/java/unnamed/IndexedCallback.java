/*
 * A function object picked by kind: 13 renders an AudioDeviceInfo as its product name; 8 is the
 * completion handed to the BLE state listener, which has nothing to give back.
 */
package unnamed;

import android.media.AudioDeviceInfo;

public final class IndexedCallback {
    public final int kind;

    public IndexedCallback(int kind) {
        this.kind = kind;
    }

    public Object invoke(Object value) {
        switch (kind) {
            case 13:
                return ((AudioDeviceInfo) value).getProductName();
            default:
                return UnitValue.INSTANCE;
        }
    }
}
