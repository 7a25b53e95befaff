/*
 * Where a BLE advertiser stands: IDLE until something goes wrong, ERROR after a failed start.
 */
package unnamed;

public enum AdvertiseState {
    IDLE,
    ERROR
}
