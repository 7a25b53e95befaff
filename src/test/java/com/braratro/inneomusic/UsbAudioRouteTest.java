package com.braratro.inneomusic;

import static com.braratro.inneomusic.MainActivityStartTest.call;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import com.google.common.collect.ImmutableList;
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
            shadowOf((AudioManager) activity.getSystemService("audio")).setAudioDevicesForAttributes(media, devices.build());
            assertEquals(c[0], ((Map) call(link, "inneo_music/usb_audio_route", "currentOutput", null).value).values().toString());
        }
        assertEquals("notImplemented", call(link, "inneo_music/usb_audio_route", "output", null).kind);
    }
}
