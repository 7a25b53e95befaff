/*
 * Serves one MIDI input port backed by a single VirtualDeviceReceiver, created on first request
 * and reused until onDestroy drops it.
 */
package com.ixnotra.fluttermidicommand;

import android.app.Service;
import android.content.Intent;
import android.media.midi.MidiDeviceService;
import android.media.midi.MidiReceiver;

import unnamed.VirtualDeviceReceiver;
import unnamed.VirtualDeviceState;

public final class VirtualDeviceService extends MidiDeviceService {
    // region Fields
    public static VirtualDeviceState sharedDevice;
    public VirtualDeviceReceiver inputReceiver;
    // endregion

    // region Overrides for class MidiDeviceService
    @Override
    public final void onDestroy() {
        this.inputReceiver = null;
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Not sticky: the system won't recreate the service after killing it.
        return Service.START_NOT_STICKY;
    }

    @Override
    public final MidiReceiver[] onGetInputPortReceivers() {
        // Lazy creation means every port query hands back the same receiver instance until
        // onDestroy clears it.
        if (this.inputReceiver == null) {
            this.inputReceiver = new VirtualDeviceReceiver();
        }
        return new MidiReceiver[] { this.inputReceiver };
    }
    // endregion
}
