/*
 * Kind 7 finishes the pre-33 route probe: reads where the silent track was routed, frees the
 * track and answers the waiting currentOutput query.
 */
package unnamed;

import android.media.AudioDeviceInfo;
import android.media.AudioTrack;

import java.util.Collections;
import java.util.List;

public final class AudioRouteTask implements Runnable {
    public final AudioTrack track;
    public final AudioRouteHelper helper;
    public final ChannelResult result;
    public final int kind;

    public AudioRouteTask(AudioTrack track, AudioRouteHelper helper, ChannelResult result, int kind) {
        this.track = track;
        this.helper = helper;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        AudioDeviceInfo device = track.getRoutedDevice();
        track.stop();
        track.release();
        helper.views = null;
        helper.extra = null;
        List devices = device != null ? Collections.singletonList(device) : Collections.emptyList();
        AudioRouteHelper.reportAudioRoute(result, devices);
    }
}
