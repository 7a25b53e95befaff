/*
 * Checks VirtualDeviceService from two sides. Bytes sent into its input port's receiver must come
 * out as messages on the activity's MessageLink. The manifest entry and the receiver's lifetime
 * must also match what the MIDI framework binds. The service is built once per test instance,
 * while the MainActivity in the first test supplies the link whose sent list is inspected.
 */
package com.braratro.inneomusic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.media.midi.MidiDeviceService;
import android.media.midi.MidiReceiver;
import android.os.Looper;
import com.ixnotra.fluttermidicommand.VirtualDeviceService;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.MessageLink;

/** The virtual MIDI device: packets sent into its input port reach Dart on rx_channel. */
@RunWith(RobolectricTestRunner.class)
public class VirtualMidiDeviceTest {
    /**
     * Built but not created, so the tests call its port and lifecycle methods directly.
     */
    final VirtualDeviceService service = Robolectric.buildService(VirtualDeviceService.class).get();

    /** A note-on and a note-off at offsets inside larger arrays arrive in order with their timestamps. */
    @Test
    public void packetsReachDart() throws Exception {
        MessageLink link = Robolectric.buildActivity(MainActivity.class).setup().get().engine.executor.messenger;
        MidiReceiver input = service.onGetInputPortReceivers()[0];
        // Offset 1 and count 3 pick 0x90, 60, 100 out of the five bytes, so the leading 1 and the
        // trailing 2 must not be forwarded. 11 is the timestamp.
        input.send(new byte[] {1, (byte) 0x90, 60, 100, 2}, 1, 3, 11L);
        // Offset 0 and count 3 drop the trailing 9.
        input.send(new byte[] {(byte) 0x80, 60, 0, 9}, 0, 3, 22L);
        // Idles the main looper so anything posted for delivery runs before link.sent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one message per send, with nothing extra.
        assertEquals(2, link.sent.size());
        Map noteOn = (Map) link.sent.get(0).getValue();
        Map noteOff = (Map) link.sent.get(1).getValue();
        assertEquals("fluttermidicommand/rx_channel", link.sent.get(0).getKey());
        assertEquals("fluttermidicommand/rx_channel", link.sent.get(1).getKey());
        // data holds only the slice that was sent, not the whole array passed to send.
        assertArrayEquals(new byte[] {(byte) 0x90, 60, 100}, (byte[]) noteOn.get("data"));
        assertEquals(11L, noteOn.get("timestamp"));
        assertArrayEquals(new byte[] {(byte) 0x80, 60, 0}, (byte[]) noteOff.get("data"));
        assertEquals(22L, noteOff.get("timestamp"));
    }

    /** The manifest binds the service for MIDI with one input port; its receiver lives until onDestroy. */
    @Test
    public void serviceKeepsOneReceiver() throws Exception {
        PackageManager pm = service.getPackageManager();
        // Takes the first service that answers the MIDI device interface, with its meta-data
        // loaded for the port count below.
        ServiceInfo info = pm.queryIntentServices(new Intent(MidiDeviceService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0).serviceInfo;
        assertEquals(VirtualDeviceService.class.getName(), info.name);
        assertEquals("android.permission.BIND_MIDI_DEVICE_SERVICE", info.permission);
        XmlResourceParser xml = info.loadXmlMetaData(pm, MidiDeviceService.SERVICE_INTERFACE);
        int ports = 0;
        // Start and end tags share the name input-port, so the event-type check counts each port
        // once.
        while (xml.next() != XmlResourceParser.END_DOCUMENT) {
            if ("input-port".equals(xml.getName()) && xml.getEventType() == XmlResourceParser.START_TAG) ports++;
        }
        assertEquals(1, ports);
        // Asks the system not to restart the service after it is killed.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, 0, 1));
        MidiReceiver input = service.onGetInputPortReceivers()[0];
        // Repeated calls give the same receiver until onDestroy, after which a different one is
        // handed out.
        assertSame(input, service.onGetInputPortReceivers()[0]);
        service.onDestroy();
        assertNotSame(input, service.onGetInputPortReceivers()[0]);
        // With the shared device cleared, a send on the old receiver must return normally, since
        // any exception fails the test.
        VirtualDeviceService.sharedDevice = null;
        input.send(new byte[] {(byte) 0x90, 60, 100}, 0, 3, 1L);
    }
}
