/*
 * Checks assorted player parts through small hand-built objects. It covers finding the current
 * period among queued keys, keeping each key's timeline in updateTrackSelection, and SEI payload
 * delivery. It also covers the TaggedCallback, TaskRunnable and FlutterChannelHandler kinds that
 * route values to metrics, listeners and sinks. record builds a proxy for any interface that
 * appends each called method's name and arguments to log, so the order of calls can be compared as
 * one list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.RendererCoordinator.Slot;

/** Player parts: periods, tracks, events, tasks, SEI, cache. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerPartsTest {
    /**
     * Shared by the record proxies and by lambdas; several tests assert its exact order.
     */
    final List<Object> log = new ArrayList<>();

    <T> T record(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (proxy, method, arguments) -> {
            log.add(method.getName());
            if (arguments != null) log.addAll(List.of(arguments));
            // Long results get 42, which a caller can pass on; it appears later in log as an
            // argument of send. A method returning another primitive would fail to unbox the null.
            return method.getReturnType() == long.class ? 42L : null;
        }));
    }

    /**
     * Both middle values take ad, so key("b", 1, -1) is PeriodKey("b", 1, 1, -1).
     */
    static PeriodKey key(Object uid, int ad, int next) {
        return new PeriodKey(uid, ad, ad, next);
    }

    /**
     * Per the cases below, the queue is searched for the player's current period, and fallback is
     * used only when the queue is empty.
     */
    static PeriodKey find(PlayerEngine player, PeriodKey fallback, Object... queue) {
        return AudioRouteHelper.findCurrentPeriod(player, new ArrayFixedList(queue), fallback, new TimelinePeriod());
    }

    /** The period in an ad, in content, by fallback or none; keys keep their timeline or drop. */
    @Test
    public void findCurrentPeriodAndUpdateTrackSelection() {
        PlayerEngine player = new PlayerEngine();
        player.timeline = new MediaTimeline(new TimelinePeriod("a", 0), new TimelinePeriod("b", 2000, 0, 5000, 8000));
        player.currentPeriodIndex = player.currentAdGroupIndex = player.currentAdIndexInAdGroup = 1;
        player.currentPositionMs = 6;
        player.playingAd = true;
        PeriodKey ad = key("b", 1, -1);
        PeriodKey content = key("b", -1, 1);
        PeriodKey later = key("b", -1, 2);
        PeriodKey other = key("a", -1, 1);
        // Only ad has middle values 1 and 1 like the player's ad group and ad index. The key with
        // 1 and 0 and the content key are passed over, so queue order doesn't decide.
        assertEquals(ad, find(player, null, content, new PeriodKey("b", 1, 0, -1), ad));
        player.playingAd = false;
        assertEquals(content, find(player, null, content));
        // With an empty queue, the fallback content key is returned.
        assertEquals(content, find(player, content));
        // later differs from content only in its last value, and that alone rejects it as
        // fallback.
        assertNull(find(player, later));
        // A non-empty queue without a match gives null, even though content alone would be
        // accepted as fallback.
        assertNull(find(player, content, other));
        AudioRouteHelper helper = new AudioRouteHelper(new TimelinePeriod());
        MediaTimeline both = player.timeline;
        MediaTimeline first = new MediaTimeline(both.periods[0]);
        helper.views = helper.extra = other;
        helper.entries = content;
        // Both tracked keys, other and content, are mapped to the two-period timeline.
        helper.updateTrackSelection(both);
        assertEquals(Map.of(other, both, content, both), ((FixedMap) helper.handler).entries);
        // manager lists other and later. The one-period timeline replaces other's entry, content
        // keeps its old one, and later, which was never tracked, is not added.
        helper.manager = new ArrayFixedList(new Object[] {other, later});
        helper.updateTrackSelection(first);
        assertEquals(Map.of(other, first, content, both), ((FixedMap) helper.handler).entries);
    }

    /** Metrics add up; listeners get payloads; 2.5 s at 30/s is 75 (0..99); SEI reaches each output. */
    @Test
    public void taggedCallbackKinds() {
        MetricsState metrics = new MetricsState();
        StateSnapshot snapshot = new StateSnapshot();
        new TaggedCallback(4, snapshot).invoke(metrics);
        // Kind 5 adds both counters: 2 + 4 = 6 and 3 + 5 = 8. Kind 6 then stores the load value as
        // the long 9L.
        new TaggedCallback(5, new Counters(2, 3)).invoke(metrics);
        new TaggedCallback(5, new Counters(4, 5)).invoke(metrics);
        new TaggedCallback(6, new LoadData(9)).invoke(metrics);
        assertEquals(List.of(snapshot, 6, 8, 9L), List.of(metrics.snapshot, metrics.primaryTotal, metrics.secondaryTotal, metrics.loadValue));
        PlaybackSettings settings = new PlaybackSettings();
        // Kinds 8 to 13 take these in order. Kind 11 gets the PlayerHost, yet the listener sees
        // onSettingsChanged with the settings held in its state.
        Object[] events = {settings, new AudioSetup(), new TrackState(), new PlayerHost(new PlayerHost.State(settings)), new EventDetails(), List.of()};
        for (int kind = 8; kind < 14; kind++) new TaggedCallback(kind, events[kind - 8]).invoke(record(PlayerListener.class));
        assertEquals(List.of("onSettingsChanged", settings, "onAudioSetupChanged", events[1], "onTrackStateChanged", events[2],
                "onSettingsChanged", settings, "onEventDetails", events[4], "onListChanged", events[5]), log);
        TaggedCallback callback = new TaggedCallback(0, new StreamInfo(30, 100));
        // 2 500 000 µs × 30 / 1 000 000 = 75. -1 is clamped to 0, and 9 s (270) to the top value
        // 99.
        for (long[] pair : new long[][] {{2_500_000, 75}, {-1, 0}, {9_000_000, 99}}) assertEquals(pair[1], callback.timeUsToTarget(pair[0]));
        log.clear();
        SeiMessageConsumer output = (type, payload) -> log.add(type + new String(payload.data));
        // Each output receives a payload whose data is just the two bytes ok, cut from the longer
        // buffer, and type 7.
        new TaggedCallback(0, new OutputHolder(new SeiMessageConsumer[] {output, output})).consume(7, new PayloadBuffer(new byte[] {5, 1, 9, 4, 2, 'o', 'k', -128}));
        assertEquals(List.of("7ok", "7ok"), log);
    }

    /**
     * The target chain ends in a Handler on the given looper, and running the task off that looper
     * throws, as checked below.
     */
    static TaskRunnable intEvent(Looper looper) {
        return new TaskRunnable(7, 1, new AudioSinkRelay(new RendererHost(new RendererHost.Core(new EventDispatcher(new HandlerHolder(new Handler(looper)))))));
    }

    /** Focus change, int event, renderer reset; the wrong looper throws. */
    @Test
    public void taskRunnableRunsActions() {
        // The focus listener receives -1, the first value passed, not the 0.
        new TaskRunnable(-1, 0, new AudioFocusRequestHolder(log::add)).run();
        TaskRunnable task = intEvent(Looper.getMainLooper());
        ((AudioSinkRelay) task.target).host.core.eventDispatcher.listeners.add(record(PlayerListener.class));
        task.run();
        Slot[] slots = {new Slot(null), new Slot(() -> log.add(1))};
        // The coordinator asks the analytics sink for the event time and sends that 42 with 1033.
        // Only the first eight log entries are compared.
        new TaskRunnable(new RendererCoordinator(record(AnalyticsSink.class), slots), 1, false).run();
        assertEquals(List.of(-1, "onIntEvent", 7, 1, "currentEventTime", "send", 42L, 1033), log.subList(0, 8));
        HandlerThread thread = new HandlerThread("other");
        thread.start();
        // A task whose handler belongs to another thread's looper throws when run from the test
        // thread.
        assertThrows(IllegalStateException.class, intEvent(thread.getLooper())::run);
        thread.quit();
    }

    /** Samples from the start time are written, all when unset; sink; callbacks send one or all. */
    @Test
    public void acceptWritesFromStartOrToSink() {
        EventItems items = new EventItems(List.of());
        PageCacheRequest request = new PageCacheRequest(1000);
        PageCacheRequest unset = new PageCacheRequest(MediaUtil.TIME_UNSET);
        CacheEventParams early = new CacheEventParams(800, 100, items);
        // Of the samples at 800 and 900, only the one at 900 is written for start 1000, though
        // both stay in entries. With the start unset, the 800 sample is written.
        new FlutterChannelHandler(25, request).accept(early);
        new FlutterChannelHandler(25, request).accept(new CacheEventParams(900, 100, items));
        new FlutterChannelHandler(25, unset).accept(early);
        assertEquals(List.of(request.entries.get(1)), request.written);
        assertEquals(List.of(2, 1), List.of(request.entries.size(), unset.written.size()));
        // Kind 3 passes the params object to the sink unchanged.
        new FlutterChannelHandler(3, (EventSink) log::add).accept(early);
        ChannelHolder holder = new ChannelHolder();
        holder.channel.addAll(List.of("x", "y", "z"));
        ChannelCallback output = (event, value) -> log.add(event + "" + value);
        // Kind 24 gives only 5x. Kind 0 then gives 6y and 6z, so x is not sent a second time.
        new FlutterChannelHandler(24, holder).onEventCallback(5, output);
        new FlutterChannelHandler(0, holder).onEventCallback(6, output);
        assertEquals(List.of(early, "5x", "6y", "6z"), log);
    }
}
