/*
 * The example: the host's part only. It launches MainActivity under Robolectric, which stands for
 * Android here, then plays the Dart side from the file of calls that -Dcalls names, one JSON
 * object a line: {"channel", "method", "args"} for a method channel, or {"channel", "message"} for
 * a message channel. A JSON object {"$bytes": [numbers]} stands for a Uint8List (byte[]). It
 * prints each answer and each message the app sends to Dart, then destroys the activity.
 */
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.braratro.inneomusic.MainActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.ChannelResult;
import unnamed.MessageLink;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() throws Exception {
        // Robolectric's media player knows no files: give every data source 60 s of media.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(60000, 10));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MessageLink link = controller.get().engine.executor.messenger;
        int printed = 0;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.trim().isEmpty()) {
                continue;
            }
            JSONObject call = new JSONObject(line);
            String channel = call.getString("channel");
            if (call.has("method")) {
                String method = call.getString("method");
                System.out.println("call " + channel + " " + method);
                link.callMethod(channel, method, plain(call.opt("args"), false), new ChannelResult() {
                    @Override public void success(Object result) { System.out.println("  success " + render(result)); }

                    @Override public void error(String code, String message, Object details) { System.out.println("  error " + code + " " + message); }

                    @Override public void notImplemented() { System.out.println("  not implemented"); }
                });
            } else {
                System.out.println("message " + channel);
                link.sendMessage(channel, plain(call.opt("message"), true), reply -> System.out.println("  reply " + render(reply)));
            }
            // Answers that wait for the player or a view come once the main looper runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            for (; printed < link.sent.size(); printed++) {
                Map.Entry<String, Object> sent = link.sent.get(printed);
                System.out.println("  to Dart " + sent.getKey() + " " + render(sent.getValue()));
            }
        }
        controller.pause().stop().destroy();
    }

    /**
     * JSON as the Dart codec would decode it: maps, lists, numbers, strings, booleans, byte[]. The
     * pigeon codec of the message channels sends every int as a 64-bit one (a Long).
     */
    static Object plain(Object json, boolean longs) throws Exception {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            if (object.length() == 1 && object.has("$bytes")) {
                JSONArray numbers = object.getJSONArray("$bytes");
                byte[] bytes = new byte[numbers.length()];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = (byte) numbers.getInt(i);
                }
                return bytes;
            }
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(object.get(key), longs));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(plain(((JSONArray) json).get(i), longs));
            }
            return list;
        }
        if (longs && json instanceof Integer) {
            return ((Integer) json).longValue();
        }
        return json == JSONObject.NULL ? null : json;
    }

    static String render(Object value) {
        if (value instanceof byte[]) {
            return Arrays.toString((byte[]) value);
        }
        if (value instanceof Map) {
            List<String> entries = new ArrayList<>();
            ((Map<?, ?>) value).forEach((key, item) -> entries.add(key + "=" + render(item)));
            return "{" + String.join(", ", entries) + "}";
        }
        if (value instanceof List) {
            List<String> items = new ArrayList<>();
            ((List<?>) value).forEach(item -> items.add(render(item)));
            return items.toString();
        }
        return String.valueOf(value);
    }
}
