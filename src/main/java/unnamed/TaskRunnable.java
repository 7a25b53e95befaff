/*
 * Runs one of five deferred actions, picked by kind, on the target object. arg carries the value
 * each action needs: a focus change, an event value, a slot index, visibility flags or an error
 * code. The three-argument constructor takes kind directly, while the other fixes kind 2 for
 * renderer resets.
 */
package unnamed;

import android.bluetooth.le.AdvertiseCallback;
import android.os.Looper;
import android.view.View;

import java.util.Arrays;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int arg;

    public TaskRunnable(RendererCoordinator target, int arg, boolean ignored) {
        this.kind = 2;
        this.target = target;
        this.arg = arg;
    }

    public TaskRunnable(int arg, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((AudioFocusRequestHolder) target).focusListener.onAudioFocusChange(arg);
                return;
            case 1: {
                RendererHost host = ((AudioSinkRelay) target).host;
                EventDispatcher dispatcher = host.core.eventDispatcher;
                IntEventTask event = new IntEventTask(arg, 3);
                // Must run on the dispatcher's own looper, which StateChecks enforces before the
                // pending count is raised and the event is queued and flushed with arg.
                StateChecks.check(Looper.myLooper() == dispatcher.handlerHolder.handler.getLooper());
                dispatcher.pendingCount++;
                dispatcher.enqueue(new PairedTask(6, dispatcher, event));
                dispatcher.flush(arg);
                return;
            }
            case 2: {
                RendererCoordinator coordinator = (RendererCoordinator) target;
                AnalyticsSink analytics = coordinator.analytics;
                // arg indexes the renderer slot that is reset before the analytics event is sent.
                coordinator.slots[arg].renderer.reset();
                analytics.send(analytics.currentEventTime(), 1033, new AnalyticsEvent(5));
                return;
            }
            case 3: {
                PlatformHost platformHost = ((SystemUiVisibilityListener) target).host.platformHost;
                // The fullscreen flag in arg decides: clear sends true and set sends false. For
                // example, arg 6 sends false and arg 2 sends true.
                if ((arg & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    ((ChannelBridge) platformHost.channel).invoke("SystemChrome.systemUIChange", Arrays.asList(Boolean.TRUE), null);
                    return;
                }
                ((ChannelBridge) platformHost.channel).invoke("SystemChrome.systemUIChange", Arrays.asList(Boolean.FALSE), null);
                return;
            }
            default: {
                BleAdvertiser advertiser = (BleAdvertiser) target;
                advertiser.cleanUp();
                // Codes 1 to 5 map to fixed messages, and any other code is appended to the
                // "Failed to start advertising: " prefix. Cleanup runs before the ERROR state is
                // published to the listener.
                String message = arg != AdvertiseCallback.ADVERTISE_FAILED_DATA_TOO_LARGE
                        ? arg != AdvertiseCallback.ADVERTISE_FAILED_TOO_MANY_ADVERTISERS
                        ? arg != AdvertiseCallback.ADVERTISE_FAILED_ALREADY_STARTED
                        ? arg != AdvertiseCallback.ADVERTISE_FAILED_INTERNAL_ERROR
                        ? arg != AdvertiseCallback.ADVERTISE_FAILED_FEATURE_UNSUPPORTED
                        ? StringHelpers.concat("Failed to start advertising: ", arg)
                        : "Feature unsupported" : "Internal error" : "Already started" : "Too many advertisers" : "Data too large";
                AdvertiseState state = advertiser.state = AdvertiseState.ERROR;
                advertiser.stateListener.onState(state, message, new IndexedCallback(8));
                return;
            }
        }
    }
}
