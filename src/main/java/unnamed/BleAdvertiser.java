/*
 * Tracks one BLE advertising session and tells its listener when the state changes.
 */
package unnamed;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.BluetoothLeAdvertiser;

public final class BleAdvertiser {
    public final StateListener stateListener;
    /**
     * Either may be null: there is no advertiser while Bluetooth is off, and no callback when
     * nothing is advertising.
     */
    public BluetoothLeAdvertiser advertiser;
    public AdvertiseCallback callback;
    public AdvertiseState state = AdvertiseState.IDLE;

    public BleAdvertiser(BluetoothLeAdvertiser advertiser, StateListener stateListener) {
        this.advertiser = advertiser;
        this.stateListener = stateListener;
    }

    public void cleanUp() {
        if (this.advertiser != null && this.callback != null) {
            this.advertiser.stopAdvertising(this.callback);
        }
        this.callback = null;
    }

    public interface StateListener {
        void onState(AdvertiseState state, String message, IndexedCallback callback);
    }
}
