/*
 * Sends the virtual device's packets to Dart on fluttermidicommand/rx_channel, each as a map of
 * data and timestamp, on the main thread where the engine takes messages.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public final class VirtualDeviceState {
    public final MessageLink messenger;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public VirtualDeviceState(MessageLink messenger) {
        this.messenger = messenger;
    }

    public void send(byte[] data, long timestamp) {
        Map<String, Object> packet = new LinkedHashMap<>();
        packet.put("data", data);
        packet.put("timestamp", timestamp);
        handler.post(() -> messenger.send("fluttermidicommand/rx_channel", packet, null));
    }
}
