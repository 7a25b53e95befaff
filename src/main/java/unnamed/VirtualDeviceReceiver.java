/*
 * The virtual MIDI device's input port: hands each packet to the shared device state, when the
 * app has set one.
 */
package unnamed;

import android.media.midi.MidiReceiver;

import com.ixnotra.fluttermidicommand.VirtualDeviceService;

import java.util.Arrays;

public final class VirtualDeviceReceiver extends MidiReceiver {
    @Override
    public void onSend(byte[] msg, int offset, int count, long timestamp) {
        VirtualDeviceState device = VirtualDeviceService.sharedDevice;
        if (device != null) {
            device.send(Arrays.copyOfRange(msg, offset, offset + count), timestamp);
        }
    }
}
