/*
 * Drives MainActivity's usb_audio_route channel through MainActivityStartTest's call helper and
 * checks what currentOutput answers. The first test swaps the media output devices in
 * Robolectric's AudioManager shadow row by row. It compares the answer map's values, two flags and
 * the names joined with " / ", as one string. The second test lowers SDK_INT to 32 after setup and
 * reads the first query's answer only after the main looper has idled 120 ms.
 */
package com.braratro.inneomusic;

import static com.braratro.inneomusic.MainActivityStartTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Looper;
import com.google.common.collect.ImmutableList;
import java.time.Duration;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.util.ReflectionHelpers;
import unnamed.MessageLink;

/** The USB audio route channel's currentOutput through MainActivity's start. */
@RunWith(RobolectricTestRunner.class)
public class UsbAudioRouteTest {
    /**
     * The builder call here sets only the type, so the name is written by reflection into the
     * private mName of the device's mPort. These names are what the expected strings join.
     */
    static AudioDeviceInfo device(int type, String name) {
        AudioDeviceInfo device = AudioDeviceInfoBuilder.newBuilder().setType(type).build();
        ReflectionHelpers.setField(ReflectionHelpers.getField(device, "mPort"), "mName", name);
        return device;
    }

    /** USB, Bluetooth, mixed and no media output devices give the flags and joined names. */
    @Test
    public void currentOutputClassifiesDevices() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MessageLink link = activity.engine.executor.messenger;
        AudioAttributes media = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
        // Each row is the expected string, then the devices. Types 11, 22 and 12 set the first
        // flag, and 8, 7, 23, 26 and 27 set the second. A mix of both kinds sets neither flag but
        // still joins both names, and no device gives two false flags and an empty name.
        Object[][] cases = {
            {"[true, false, A / B]", device(11, "A"), device(22, "B")},
            {"[true, false, C]", device(12, "C")},
            {"[false, true, L / R]", device(8, "L"), device(7, "R")},
            {"[false, true, H / B / S]", device(23, "H"), device(26, "B"), device(27, "S")},
            {"[false, false, A / L]", device(11, "A"), device(8, "L")},
            {"[false, false, ]"},
        };
        for (Object[] c : cases) {
            ImmutableList.Builder<AudioDeviceInfo> devices = ImmutableList.builder();
            for (int i = 1; i < c.length; i++) devices.add((AudioDeviceInfo) c[i]);
            // Replaces the list for the media attributes in each round, so no row sees the
            // previous row's devices.
            shadowOf((AudioManager) activity.getSystemService("audio")).setAudioDevicesForAttributes(media, devices.build());
            assertEquals(c[0], ((Map) call(link, "inneo_music/usb_audio_route", "currentOutput", null).value).values().toString());
        }
        // A method the channel doesn't handle, here output, answers with kind notImplemented.
        assertEquals("notImplemented", call(link, "inneo_music/usb_audio_route", "output", null).kind);
    }

    /** Below API 33 a silent probe answers after 120 ms; queries meanwhile are refused and leave it running. */
    @Test
    public void currentOutputProbesBelowTiramisu() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MessageLink link = activity.engine.executor.messenger;
        // Lowered only after setup, so the activity started at the default level and just the
        // queries below see 32.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            MainActivityStartTest.Answer first = call(link, "inneo_music/usb_audio_route", "currentOutput", null);
            // While the probe runs, a second query is refused with this value.
            assertEquals("audio_route: Route query already running",
                    call(link, "inneo_music/usb_audio_route", "currentOutput", null).value);
            // The refusal also has kind error. The refusals leave the probe running, since the
            // first answer still arrives below.
            assertEquals("error", call(link, "inneo_music/usb_audio_route", "currentOutput", null).kind);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120));
            assertEquals("[false, false, ]", ((Map) first.value).values().toString());
            // Once the probe has answered, a new query is no longer refused.
            assertNull(call(link, "inneo_music/usb_audio_route", "currentOutput", null).kind);
        } finally {
            // Restores SDK_INT even when an assertion above fails.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }
}
