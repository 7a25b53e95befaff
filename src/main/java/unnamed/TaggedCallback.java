/*
 * Implements six callback interfaces in one class, choosing the behavior by the integer kind set
 * at construction and casting the single payload to whatever that kind expects. reply decodes
 * channel replies: kind 0 logs failed reference removals, kind 18 forwards a key event's handled
 * flag, and every other kind turns the reply into a success or error PigeonReply. invoke applies
 * the payload to a MetricsState or PlayerListener target, and onMethodCall serves an app-update
 * channel for kind 1 and a MIDI preview player for all other kinds. timeUsToTarget, onMessage and
 * consume ignore kind and only cast the payload, so a mismatched kind and payload fails with
 * ClassCastException when the callback fires.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 按 kind 分派的多用途回调。 */
public final class TaggedCallback implements ReplyCallback, ListenerEvent, TimeToTargetConverter, ChannelMessageHandler, SeiMessageConsumer, ChannelMethodHandler {
    /**
     * Selects the branch in reply, invoke and onMethodCall, and its meaning differs per method:
     * for example, 6 is a load update in invoke but falls to the default branch in reply.
     */
    public final int kind;
    /**
     * Single untyped argument shared by every branch; each branch casts it to the type it needs.
     */
    public final Object payload;

    /**
     * Always kind 6 with the LoadData as payload; the callback, loadInfo, error and canceled
     * arguments are not stored.
     */
    public TaggedCallback(CallbackSource callback, LoadInfo loadInfo, LoadData loadData, IOException error, boolean canceled) {
        this.kind = 6;
        this.payload = loadData;
    }

    /**
     * Stores the consumer and kind; the callback argument is not kept.
     */
    public TaggedCallback(CallbackSource callback, Object consumer, int kind) {
        this.payload = consumer;
        this.kind = kind;
    }

    public TaggedCallback(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Always kind 7; the callback and extra are not stored, and invoke's kind 7 branch only
     * null-checks its target.
     */
    public TaggedCallback(CallbackSource callback, Object payload, long extra) {
        this.kind = 7;
        this.payload = payload;
    }

    /**
     * Decodes an asynchronous channel reply. The shared convention is that a List longer than one
     * element is an error triple of code, message and details, a shorter List means success, and
     * anything else, such as null, means the channel could not be reached.
     */
    @Override
    public void reply(Object result) {
        switch (this.kind) {
            case 0: {
                // The kind 0 payload is an InstanceReference, and its identifier is used only in
                // the log message.
                long identifier = ((InstanceReference) this.payload).identifier;
                if (result instanceof List) {
                    List list = (List) result;
                    if (list.size() > 1) {
                        new PigeonErrorWrapper(new PigeonException((String) list.get(0), (String) list.get(1), (String) list.get(2)));
                        // Both failure shapes end in the same log line carrying the identifier; a
                        // success reply produces no output at all.
                        Log.e("PigeonProxyApiRegistrar", "Failed to remove Dart strong reference with identifier: " + identifier);
                    }
                } else {
                    new PigeonErrorWrapper(new PigeonException("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference'.", ""));
                    Log.e("PigeonProxyApiRegistrar", "Failed to remove Dart strong reference with identifier: " + identifier);
                }
                return;
            }
            case 18: {
                // The kind 18 payload is another TaggedCallback whose own payload is the
                // KeyEventResponder.
                TaggedCallback callback = (TaggedCallback) this.payload;
                boolean handled = false;
                // A null reply, or a JSONObject without a readable boolean "handled" key, leaves
                // handled false and the responder is still notified.
                if (result != null) {
                    try {
                        handled = ((JSONObject) result).getBoolean("handled");
                    } catch (JSONException exception) {
                        Log.e("KeyEventChannel", "Unable to unpack JSON message: " + exception);
                    }
                }
                ((KeyEventResponder) callback.payload).onHandled(handled);
                return;
            }
            // Kinds 20 to 28 and the default branch decode replies identically and differ only in
            // the channel name used when no List comes back.
            case 20: {
                ResultCallback api = (ResultCallback) this.payload;
                if (result instanceof List) {
                    List list = (List) result;
                    if (list.size() > 1) {
                        // Example: a reply of ["code", "msg", null] has size 3 and becomes an
                        // error reply with those three fields, while an empty list becomes a
                        // success carrying UnitValue.INSTANCE.
                        api.onResult(new PigeonReply(new PigeonErrorWrapper(new PigeonException((String) list.get(0), (String) list.get(1), (String) list.get(2)))));
                    } else {
                        api.onResult(new PigeonReply(UnitValue.INSTANCE));
                    }
                } else {
                    api.onResult(new PigeonReply(new PigeonErrorWrapper(new PigeonException("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.AndroidMessage.pigeon_newInstance'.", ""))));
                }
                return;
            }
            case 21: {
                ResultCallback api = (ResultCallback) this.payload;
                if (result instanceof List) {
                    List list = (List) result;
                    if (list.size() > 1) {
                        api.onResult(new PigeonReply(new PigeonErrorWrapper(new PigeonException((String) list.get(0), (String) list.get(1), (String) list.get(2)))));
                    } else {
                        api.onResult(new PigeonReply(UnitValue.INSTANCE));
                    }
                } else {
                    api.onResult(new PigeonReply(new PigeonErrorWrapper(new PigeonException("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.Certificate.pigeon_newInstance'.", ""))));
                }
                return;
            }
            case 22: {
                ResultCallback api = (ResultCallback) this.payload;
                if (result instanceof List) {
                    List list = (List) result;
                    if (list.size() > 1) {
                        api.onResult(new PigeonReply(new PigeonErrorWrapper(new PigeonException((String) list.get(0), (String) list.get(1), (String) list.get(2)))));
                    } else {
                        api.onResult(new PigeonReply(UnitValue.INSTANCE));
                    }
                } else {
                    api.onResult(new PigeonReply(new PigeonErrorWrapper(new PigeonException("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.pigeon_newInstance'.", ""))));
                }
                return;
            }
            case 23: {
                ResultCallback api = (ResultCallback) this.payload;
                if (result instanceof List) {
                    List list = (List) result;
                    if (list.size() > 1) {
                        api.onResult(new PigeonReply(new PigeonErrorWrapper(new PigeonException((String) list.get(0), (String) list.get(1), (String) list.get(2)))));
                    } else {
                        api.onResult(new PigeonReply(UnitValue.INSTANCE));
                    }
                } else {
                    api.onResult(new PigeonReply(new PigeonErrorWrapper(new PigeonException("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.ConsoleMessage.pigeon_newInstance'.", ""))));
                }
                return;
            }
            case 24: {
                ResultCallback api = (ResultCallback) this.payload;
                if (result instanceof List) {
                    List list = (List) result;
                    if (list.size() > 1) {
                        api.onResult(new PigeonReply(new PigeonErrorWrapper(new PigeonException((String) list.get(0), (String) list.get(1), (String) list.get(2)))));
                    } else {
                        api.onResult(new PigeonReply(UnitValue.INSTANCE));
                    }
                } else {
                    api.onResult(new PigeonReply(new PigeonErrorWrapper(new PigeonException("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.CookieManager.pigeon_newInstance'.", ""))));
                }
                return;
            }
            case 25: {
                ResultCallback api = (ResultCallback) this.payload;
                if (result instanceof List) {
                    List list = (List) result;
                    if (list.size() > 1) {
                        api.onResult(new PigeonReply(new PigeonErrorWrapper(new PigeonException((String) list.get(0), (String) list.get(1), (String) list.get(2)))));
                    } else {
                        api.onResult(new PigeonReply(UnitValue.INSTANCE));
                    }
                } else {
                    api.onResult(new PigeonReply(new PigeonErrorWrapper(new PigeonException("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.CustomViewCallback.pigeon_newInstance'.", ""))));
                }
                return;
            }
            case 27: {
                ResultCallback api = (ResultCallback) this.payload;
                if (result instanceof List) {
                    List list = (List) result;
                    if (list.size() > 1) {
                        api.onResult(new PigeonReply(new PigeonErrorWrapper(new PigeonException((String) list.get(0), (String) list.get(1), (String) list.get(2)))));
                    } else {
                        api.onResult(new PigeonReply(UnitValue.INSTANCE));
                    }
                } else {
                    api.onResult(new PigeonReply(new PigeonErrorWrapper(new PigeonException("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.FileChooserParams.pigeon_newInstance'.", ""))));
                }
                return;
            }
            case 28: {
                ResultCallback api = (ResultCallback) this.payload;
                if (result instanceof List) {
                    List list = (List) result;
                    if (list.size() > 1) {
                        api.onResult(new PigeonReply(new PigeonErrorWrapper(new PigeonException((String) list.get(0), (String) list.get(1), (String) list.get(2)))));
                    } else {
                        api.onResult(new PigeonReply(UnitValue.INSTANCE));
                    }
                } else {
                    api.onResult(new PigeonReply(new PigeonErrorWrapper(new PigeonException("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.FlutterAssetManager.pigeon_newInstance'.", ""))));
                }
                return;
            }
            // Covers every kind without its own case, including 26 and any kind meant for invoke
            // or onMethodCall, and casts the payload to ResultCallback.
            default: {
                ResultCallback api = (ResultCallback) this.payload;
                if (result instanceof List) {
                    List list = (List) result;
                    if (list.size() > 1) {
                        api.onResult(new PigeonReply(new PigeonErrorWrapper(new PigeonException((String) list.get(0), (String) list.get(1), (String) list.get(2)))));
                    } else {
                        api.onResult(new PigeonReply(UnitValue.INSTANCE));
                    }
                } else {
                    api.onResult(new PigeonReply(new PigeonErrorWrapper(new PigeonException("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.GeolocationPermissionsCallback.pigeon_newInstance'.", ""))));
                }
                return;
            }
        }
    }

    /**
     * Applies the payload to the target. Kinds 4 to 7 expect a MetricsState target, while kinds 8
     * to 12 and all other kinds expect a PlayerListener.
     */
    @Override
    public void invoke(Object target) {
        switch (this.kind) {
            // Replaces the stored snapshot outright.
            case 4:
                ((MetricsState) target).snapshot = (StateSnapshot) this.payload;
                return;
            case 5:
                MetricsState state = (MetricsState) target;
                Counters counters = (Counters) this.payload;
                // Adds rather than assigns, so repeated kind 5 callbacks accumulate both counts.
                state.primaryTotal += counters.primaryCount;
                state.secondaryTotal += counters.secondaryCount;
                return;
            case 6:
                MetricsState loadState = (MetricsState) target;
                LoadData loadData = (LoadData) this.payload;
                loadState.loadValue = loadData.value;
                return;
            // Performs nothing but the null check on the target, and no state changes.
            case 7:
                ((MetricsState) target).getClass();
                return;
            case 8:
                ((PlayerListener) target).onSettingsChanged((PlaybackSettings) this.payload);
                return;
            case 9:
                ((PlayerListener) target).onAudioSetupChanged((AudioSetup) this.payload);
                return;
            case 10:
                ((PlayerListener) target).onTrackStateChanged((TrackState) this.payload);
                return;
            // The kind 11 payload is a PlayerHost, and the listener receives the settings from its
            // current state rather than the host itself.
            case 11:
                ((PlayerListener) target).onSettingsChanged(((PlayerHost) this.payload).state.settings);
                return;
            case 12:
                ((PlayerListener) target).onEventDetails((EventDetails) this.payload);
                return;
            // Any kind not listed treats the payload as a List for onListChanged.
            default:
                ((PlayerListener) target).onListChanged((List) this.payload);
                return;
        }
    }

    /**
     * Converts microseconds into units at unitsPerSecond, clamped to 0..totalUnits - 1. Example:
     * timeUs 2,500,000 at 30 units per second gives 75,000,000 / 1,000,000 = 75, which is capped
     * at totalUnits - 1 if the stream is shorter. Multiplying before dividing keeps sub-second
     * precision, and integer division truncates, so a negative time clamps to 0.
     */
    @Override
    public long timeUsToTarget(long timeUs) {
        StreamInfo info = (StreamInfo) this.payload;
        return NumberRanges.clamp((timeUs * info.unitsPerSecond) / 1000000, 0, info.totalUnits - 1);
    }

    /**
     * Takes the first list element as a Long instance identifier and runs the instance API's
     * handle with a HostCallback bound to the same binding. It answers through reply whether the
     * handler returns or throws.
     */
    @Override
    public void onMessage(Object message, ChannelCall reply) {
        ApiHolder binding = (ApiHolder) this.payload;
        // A null identifier fails here with NullPointerException, outside the try, so no error
        // envelope is sent in that case.
        long identifier = (Long) ((List) message).get(0);
        List list = null;
        try {
            binding.wrapper.api.call(identifier, new HostCallback(binding));
            // The success envelope is a one-element list holding null.
            list = ResultLists.wrap(null);
        } catch (Throwable error) {
            // A PigeonException keeps its own code, message and details. Any other Throwable is
            // reported by its simple class name, its toString, and a string with its cause and
            // stack trace, which matches the three-element error shape that reply decodes.
            if (error instanceof PigeonException) {
                PigeonException pigeonException = (PigeonException) error;
                list = PigeonCodec.listOf(pigeonException.code, pigeonException.message, pigeonException.details);
            } else {
                list = PigeonCodec.listOf(error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
            }
        }
        reply.reply(list);
    }

    /**
     * Forwards SEI payloads with their presentation time to the outputs held by the OutputHolder
     * payload; kind plays no part.
     */
    @Override
    public void consume(long presentationTime, PayloadBuffer buffer) {
        SeiPayloads.consume(presentationTime, buffer, ((OutputHolder) this.payload).outputs);
    }

    /**
     * Kind 1 serves version lookup and installer launch for the host Activity. Every other kind
     * drives a MidiPreviewPlayer through prepare, transport and release calls, and each call
     * receives exactly one success, error or notImplemented answer unless it is parked as a
     * pending result.
     */
    @Override
    public void onMethodCall(ChannelCall call, ChannelResult result) {
        int seekPosition = 0;
        switch (this.kind) {
            case 1:
                // The kind 1 payload is a ChannelCall whose subject is the Activity; the incoming
                // call's subject is the method name.
                Activity activity = (Activity) ((ChannelCall) this.payload).subject;
                String method = (String) call.subject;
                if (method.equals("versionCode")) {
                    try {
                        PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                        // API 28 and later read the long version code, while older releases widen
                        // the int versionCode.
                        result.success(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode);
                    } catch (Exception e) {
                        result.error("VERSION_FAILED", e.getMessage(), null);
                    }
                } else if (method.equals("install")) {
                    String path = (String) call.argument("path");
                    // The versionCode argument is the version the caller expects to install, and
                    // it must equal the archive's version code exactly.
                    Number expectedVersionCode = (Number) call.argument("versionCode");
                    try {
                        if (path != null) {
                            // Both sides are canonicalized, so a path written with ".." segments
                            // or links is compared by its resolved location. Only
                            // updates/release.apk in the cache directory passes, and it must exist
                            // as a regular file.
                            File canonicalFile = new File(path).getCanonicalFile();
                            File expectedFile = new File(activity.getCacheDir(), "updates/release.apk").getCanonicalFile();
                            boolean samePath = ObjectChecks.areEqual(canonicalFile, expectedFile);
                            if (!samePath || !canonicalFile.isFile()) {
                                throw new IllegalArgumentException("安装包不存在，请重新下载");
                            }
                            PackageInfo archiveInfo = activity.getPackageManager().getPackageArchiveInfo(canonicalFile.getPath(), 0);
                            // A null archive info, returned when the file cannot be parsed,
                            // compares unequal to the package name and ends at the "invalid
                            // package" error.
                            boolean samePackage = ObjectChecks.areEqual(archiveInfo != null ? archiveInfo.packageName : null, activity.getPackageName());
                            if (samePackage) {
                                PackageInfo installedInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                                long installedVersionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? installedInfo.getLongVersionCode() : installedInfo.versionCode;
                                long archiveVersionCode;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                    archiveVersionCode = archiveInfo.getLongVersionCode();
                                } else {
                                    archiveVersionCode = archiveInfo.versionCode;
                                }
                                // The archive must be strictly newer than the installed app and
                                // must match the requested versionCode. Example: installed 41,
                                // archive 42 and argument 42 passes, but argument 43, archive 41,
                                // or a missing argument throws.
                                if (archiveVersionCode <= installedVersionCode || expectedVersionCode == null || archiveVersionCode != expectedVersionCode.longValue()) {
                                    throw new IllegalArgumentException("安装包版本已过期或不匹配，请重新检查更新");
                                }
                                // Before API 26 there is no per-app install permission to check.
                                // Otherwise, without that permission the app's unknown-sources
                                // settings page is opened and false is returned, so the caller can
                                // retry after the user grants it.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || activity.getPackageManager().canRequestPackageInstalls()) {
                                    // The APK is exposed through the FileProvider authority
                                    // packageName + ".updates" instead of a raw file path.
                                    Uri contentUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".updates", canonicalFile);
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    activity.startActivity(intent);
                                    result.success(Boolean.TRUE);
                                    return;
                                }
                                activity.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + activity.getPackageName())));
                                result.success(Boolean.FALSE);
                                return;
                            }
                            throw new IllegalArgumentException("安装包无效或不属于此 App，请重新下载");
                        }
                        // Reached only when path is null.
                        throw new IllegalArgumentException("Required value was null.");
                    } catch (Exception e) {
                        // Every failure, including the validation throws above, is answered with
                        // INSTALL_FAILED and the exception text, or with a fixed message when the
                        // exception has none.
                        String message = e.getMessage();
                        if (message == null) {
                            message = "无法打开安装界面";
                        }
                        result.error("INSTALL_FAILED", message, null);
                    }
                } else {
                    // Any other method name on kind 1 is answered with notImplemented.
                    result.notImplemented();
                }
                return;
            default:
                // Every kind other than 1 treats the payload as a MidiPreviewPlayer; session
                // defaults to 0 when the argument is absent.
                MidiPreviewPlayer preview = (MidiPreviewPlayer) this.payload;
                Integer sessionArg = (Integer) call.argument("session");
                int session = sessionArg != null ? sessionArg : 0;
                try {
                    String action = (String) call.subject;
                    // Switches on the string hash, and each case re-checks with equals so that a
                    // colliding name falls to notImplemented.
                    switch (action.hashCode()) {
                        case -318370553:
                            if (action.equals("prepare")) {
                                // Prepare releases any previous player first and then takes over
                                // the session, so later transport or release calls carrying an
                                // older session number are ignored.
                                preview.release();
                                preview.session = session;
                                byte[] bytes = (byte[]) call.argument("bytes");
                                if (bytes != null) {
                                    // Writes the MIDI bytes into a new temporary file in tempDir,
                                    // because the player is fed a file path rather than the bytes.
                                    File tempFile = File.createTempFile("midi-preview-", ".mid", preview.tempDir);
                                    preview.tempFile = tempFile;
                                    FileOutputStream outputStream = new FileOutputStream(tempFile);
                                    try {
                                        outputStream.write(bytes);
                                    } catch (Throwable writeError) {
                                        // On a write failure the stream is closed with the error
                                        // attached, and the error is rethrown to the outer catch,
                                        // which releases the preview.
                                        CloseableSupport.closeFinally(outputStream, writeError);
                                        throw writeError;
                                    }
                                    outputStream.close();
                                    MediaPlayer mediaPlayer = new MediaPlayer();
                                    preview.player = mediaPlayer;
                                    // The result is stored instead of being answered here, because
                                    // prepareAsync returns before preparation finishes.
                                    preview.pendingPrepare = result;
                                    mediaPlayer.setAudioAttributes(preview.audioAttributes);
                                    mediaPlayer.setDataSource(tempFile.getAbsolutePath());
                                    mediaPlayer.setOnCompletionListener(new MidiCompletionListener(preview));
                                    mediaPlayer.setOnPreparedListener(new MidiPreparedListener(preview, mediaPlayer));
                                    mediaPlayer.setOnErrorListener(new MidiErrorListener(preview, mediaPlayer));
                                    mediaPlayer.prepareAsync();
                                    return;
                                } else {
                                    throw new IllegalArgumentException("Missing MIDI bytes");
                                }
                            }
                            result.notImplemented();
                            return;
                        case 1052964649:
                            if (action.equals("transport")) {
                                MediaPlayer currentPlayer = preview.player;
                                // With a stale session or no player, the call succeeds with null
                                // and nothing changes.
                                if (session == preview.session && currentPlayer != null) {
                                    // playing becomes true only when the player is prepared and
                                    // the "playing" argument is exactly Boolean.TRUE.
                                    preview.playing = preview.prepared && ObjectChecks.areEqual(call.argument("playing"), Boolean.TRUE);
                                    // The player is paused before every seek, whatever state is
                                    // requested.
                                    if (currentPlayer.isPlaying()) {
                                        currentPlayer.pause();
                                    }
                                    if (!preview.playing) {
                                        preview.handlePaused();
                                    }
                                    Integer positionArg = (Integer) call.argument("positionMs");
                                    int position = positionArg != null ? positionArg : 0;
                                    // A negative duration is treated as 0.
                                    int duration = currentPlayer.getDuration();
                                    if (duration < 0) {
                                        duration = 0;
                                    }
                                    if (duration >= 0) {
                                        // A negative position leaves the seek at 0, and a larger
                                        // one is capped at duration. Example: positionMs 90,000 on
                                        // a 60,000 ms track seeks to 60,000.
                                        if (position >= 0) {
                                            seekPosition = position > duration ? duration : position;
                                        }
                                        ChannelResult previousSeek = preview.pendingSeek;
                                        // Only one seek result can be pending; an earlier one is
                                        // failed with audio_replaced before this result takes its
                                        // place, and it is not answered here.
                                        if (previousSeek != null) {
                                            previousSeek.error("audio_replaced", "Seek replaced", null);
                                        }
                                        preview.pendingSeek = result;
                                        currentPlayer.setOnSeekCompleteListener(new MidiSeekListener(preview, currentPlayer));
                                        currentPlayer.seekTo(seekPosition);
                                        return;
                                    }
                                    throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + duration + " is less than minimum 0.");
                                }
                                result.success(null);
                                return;
                            }
                            result.notImplemented();
                            return;
                        case 1090594823:
                            if (action.equals("release")) {
                                // Release acts only for the current session but always answers
                                // success.
                                if (session == preview.session) {
                                    preview.release();
                                }
                                result.success(null);
                                return;
                            }
                            result.notImplemented();
                            return;
                        default:
                            result.notImplemented();
                            return;
                    }
                } catch (Exception e) {
                    // Clears any pending slot that still refers to this result before answering it
                    // with an error, then releases the player, so a failed call leaves no
                    // half-built preview behind.
                    if (preview.pendingPrepare == result) {
                        preview.pendingPrepare = null;
                    }
                    if (preview.pendingSeek == result) {
                        preview.pendingSeek = null;
                    }
                    preview.release();
                    result.error("local_midi_audio", e.getMessage(), null);
                    return;
                }
        }
    }
}
