package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.os.*;
import java.lang.reflect.Proxy;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.RendererCoordinator.Slot;

/** Issue 11's media parts on their public calls. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerPartsTest {
    final List<Object> log = new ArrayList<>();
    final EventItems items = new EventItems(List.of());

    <T> T record(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (p, m, a) -> {
            if (m.getName().equals("equals")) return p == a[0];
            log.add(m.getName());
            if (a != null) log.addAll(asList(a));
            return m.getReturnType() == long.class ? 42L : null;
        }));
    }

    static PeriodKey key(Object uid, int ad, int next) {
        return new PeriodKey(uid, ad, ad, next);
    }

    static PeriodKey find(PlayerEngine p, PeriodKey fallback, Object... queue) {
        return AudioRouteHelper.findCurrentPeriod(p, new ArrayFixedList(queue), fallback, new TimelinePeriod());
    }

    static Map<?, ?> select(AudioRouteHelper h, MediaTimeline t) {
        h.updateTrackSelection(t);
        return ((FixedMap) h.handler).entries;
    }

    /** During an ad, during content, fallback, no match. */
    @Test
    public void findCurrentPeriodMatchesWhatPlays() {
        var p = new PlayerEngine();
        p.timeline = new MediaTimeline(new TimelinePeriod("a", 0), new TimelinePeriod("b", 2000, 0, 5000, 8000));
        p.currentPeriodIndex = 1;
        p.currentAdGroupIndex = p.currentAdIndexInAdGroup = 1;
        p.currentPositionMs = 6;
        p.playingAd = true;
        PeriodKey ad = key("b", 1, -1), n1 = key("b", -1, 1), n2 = key("b", -1, 2);
        assertSame(ad, find(p, null, n1, new PeriodKey("b", 1, 0, -1), ad));
        p.playingAd = false;
        assertSame(n1, find(p, null, n2, n1));
        assertSame(n1, find(p, n1));
        assertNull(find(p, n2));
        assertNull(find(p, n1, key("a", -1, 1)));
    }

    /** Keys keep their old timeline or are dropped. */
    @Test
    public void updateTrackSelectionKeepsAndDrops() {
        var h = new AudioRouteHelper(new TimelinePeriod());
        MediaTimeline ab = new MediaTimeline(new TimelinePeriod("a", 0), new TimelinePeriod("b", 0)), a = new MediaTimeline(ab.periods[0]);
        PeriodKey ka = key("a", -1, -1), kb = key("b", -1, -1);
        h.views = h.extra = ka;
        h.entries = kb;
        assertEquals(Map.of(ka, ab, kb, ab), select(h, ab));
        h.manager = new ArrayFixedList(new Object[] {ka, key("c", -1, -1)});
        assertEquals(Map.of(ka, a, kb, ab), select(h, a));
    }

    /** Metrics (counts add up), listener kinds. */
    @Test
    public void invokeAppliesPayloads() {
        var m = new MetricsState();
        var snap = new StateSnapshot();
        new TaggedCallback(4, snap).invoke(m);
        new TaggedCallback(5, new Counters(2, 3)).invoke(m);
        new TaggedCallback(5, new Counters(4, 5)).invoke(m);
        new TaggedCallback(6, new LoadData(9)).invoke(m);
        assertEquals(List.of(snap, 6, 8, 9L), List.of(m.snapshot, m.primaryTotal, m.secondaryTotal, m.loadValue));
        var s = new PlaybackSettings();
        Object[] v = {s, new AudioSetup(), new TrackState(), new PlayerHost(new PlayerHost.State(s)), new EventDetails(), List.of()};
        for (int k = 8; k < 14; k++) new TaggedCallback(k, v[k - 8]).invoke(record(PlayerListener.class));
        assertEquals(asList("onSettingsChanged", s, "onAudioSetupChanged", v[1], "onTrackStateChanged", v[2],
                "onSettingsChanged", s, "onEventDetails", v[4], "onListChanged", v[5]), log);
    }

    static TaskRunnable intEvent(Looper looper) {
        return new TaskRunnable(7, 1, new AudioSinkRelay(new RendererHost(new RendererHost.Core(new EventDispatcher(new HandlerHolder(new Handler(looper)))))));
    }

    /** Focus change, int event, renderer reset. */
    @Test
    public void taskRunnableRunsActions() {
        new TaskRunnable(-1, 0, new AudioFocusRequestHolder(log::add)).run();
        var task = intEvent(Looper.getMainLooper());
        var d = ((AudioSinkRelay) task.target).host.core.eventDispatcher;
        d.listeners.add(record(PlayerListener.class));
        d.listeners.add(record(PlayerListener.class));
        task.run();
        Slot[] slots = {new Slot(() -> log.add(0)), new Slot(() -> log.add(1))};
        new TaskRunnable(new RendererCoordinator(record(AnalyticsSink.class), slots), 1, false).run();
        assertEquals(asList(-1, "onIntEvent", 7, "onIntEvent", 7, 1, "currentEventTime", "send", 42L, 1033), log.subList(0, 10));
    }

    /** Kind 1 off its looper throws. */
    @Test
    public void taskRunnableRefusesOtherLooper() {
        var t = new HandlerThread("t");
        t.start();
        var task = intEvent(t.getLooper());
        assertThrows(IllegalStateException.class, task::run);
        assertTrue(((AudioSinkRelay) task.target).host.core.eventDispatcher.queue.isEmpty());
        t.quit();
    }

    /** 2.5 s at 30 units/s is 75; clamps to 0..99. */
    @Test
    public void timeUsToTargetConvertsAndClamps() {
        var c = new TaggedCallback(0, new StreamInfo(30, 100));
        for (long[] t : new long[][] {{2_500_000, 75}, {2_550_000, 76}, {-1, 0}, {9_000_000, 99}}) assertEquals(t[1], c.timeUsToTarget(t[0]));
    }

    /** Type 4 SEI payloads reach every output. */
    @Test
    public void consumeSendsSeiToEveryOutput() {
        SeiMessageConsumer out = (t, b) -> log.add(t + new String(b.data));
        new TaggedCallback(0, new OutputHolder(new SeiMessageConsumer[] {out, out})).consume(7, new PayloadBuffer(new byte[] {5, 1, 9, 4, 2, 'o', 'k', -128}));
        assertEquals(List.of("7ok", "7ok"), log);
    }

    /** Early samples kept unwritten; unset writes all. */
    @Test
    public void acceptKeepsAllAndWritesFromStart() {
        PageCacheRequest r = new PageCacheRequest(1000), unset = new PageCacheRequest(MediaUtil.TIME_UNSET);
        var f = new FlutterChannelHandler(25, r);
        f.accept(new CacheEventParams(800, 100, items));
        f.accept(new CacheEventParams(900, 100, items));
        new FlutterChannelHandler(25, unset).accept(new CacheEventParams(Long.MIN_VALUE, 0, items));
        assertEquals(List.of(r.entries.get(1)), r.written);
        assertEquals(List.of(2, 1), List.of(r.entries.size(), unset.written.size()));
    }

    /** Sink, send once, send all. */
    @Test
    public void acceptToSinkAndEventCallback() {
        var params = new CacheEventParams(0, 1, items);
        new FlutterChannelHandler(3, (EventSink) log::add).accept(params);
        var holder = new ChannelHolder();
        holder.channel.addAll(List.of("x", "y", "z"));
        ChannelCallback out = (e, v) -> log.add(e + "" + v);
        new FlutterChannelHandler(24, holder).onEventCallback(5, out);
        new FlutterChannelHandler(0, holder).onEventCallback(6, out);
        assertEquals(List.of(params, "5x", "6y", "6z"), log);
    }
}
