/*
 * Keeps the cache's updates directory tidy on each resume and flips an update task's active flag
 * across pause and resume. Resume always deletes release.apk.part, and deletes release.apk when it
 * has this package's name and a version code no higher than the installed one. Pause clears the
 * flag and calls onInactive before the superclass pause; resume sets the flag only after the
 * cleanup. A null appContext or updateTask skips its step.
 */
package com.braratro.inneomusic;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.ixnotra.fluttermidicommand.VirtualDeviceService;

import java.io.File;

import unnamed.ActivityContextHolder;
import unnamed.AudioRouteHelper;
import unnamed.BaseActivity;
import unnamed.ChannelBridge;
import unnamed.ChannelCall;
import unnamed.EngineHandle;
import unnamed.EventObserver;
import unnamed.MessageLink;
import unnamed.MidiPreviewPlayer;
import unnamed.ObjectChecks;
import unnamed.TaggedCallback;
import unnamed.UpdateTask;
import unnamed.VirtualDeviceState;
import unnamed.WebViewPlugin;

public final class MainActivity extends BaseActivity {

    // region Fields
    public ActivityContextHolder appContext;
    public UpdateTask updateTask;
    public EventObserver downloadObserver;
    public EventObserver updateObserver;
    public AudioRouteHelper audioRoute;
    public AudioRouteHelper scoreWebView;
    public MidiPreviewPlayer midiPreview;
    // endregion

    // region The start: the app's channels on the engine, and their release
    @Override
    public void configureFlutterEngine(EngineHandle engine) {
        MessageLink messenger = engine.executor.messenger;
        appContext = new ActivityContextHolder(this);
        updateTask = new UpdateTask();
        // The score channel finds its WebViews through this plug-in's instance manager.
        engine.registry.plugins.put(WebViewPlugin.class, new WebViewPlugin(messenger));
        audioRoute = new AudioRouteHelper(this, messenger);
        scoreWebView = new AudioRouteHelper(this, engine);
        new ChannelBridge(messenger, "inneo_music/app_update", 1).setHandler(new TaggedCallback(1, new ChannelCall(this, null)));
        midiPreview = new MidiPreviewPlayer(this);
        new ChannelBridge(messenger, "inneo_music/local_midi_audio", 1).setHandler(new TaggedCallback(2, midiPreview));
        VirtualDeviceService.sharedDevice = new VirtualDeviceState(messenger);
    }

    @Override
    public void cleanUpFlutterEngine(EngineHandle engine) {
        audioRoute.release();
        scoreWebView.release();
        midiPreview.release();
    }
    // endregion

    // region Overrides
    @Override public final void onPause() {
        if (this.updateTask != null) {
            this.updateTask.active = false;
            this.updateTask.onInactive();
        }
        super.onPause();
    }

    @Override public final void onResume() {
        super.onResume();
        if (this.appContext != null) {
            Context context = (Activity) appContext.activity;
            File downloadsDirectory = new File(context.getCacheDir(), "updates");
            File completedDownloadTarget = new File(downloadsDirectory, "release.apk");
            if (completedDownloadTarget.isFile()) {
                try {
                    PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(completedDownloadTarget.getPath(), 0);
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    int sdkVersion = Build.VERSION.SDK_INT;
                    // API 28 and later expose the long version code; older releases only have the
                    // int field, which is widened here.
                    long appVersionCode = sdkVersion >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
                    Long apkFileVersionCode;
                    if (sdkVersion >= Build.VERSION_CODES.P) {
                        // A null archive info, as for an unreadable file, leaves the version null,
                        // so the file is kept.
                        apkFileVersionCode = packageArchiveInfo != null ? packageArchiveInfo.getLongVersionCode() : null;
                    } else {
                        apkFileVersionCode = packageArchiveInfo != null ? (long) packageArchiveInfo.versionCode : null;
                    }
                    // The downloaded update is already installed (same package, not newer)
                    if (ObjectChecks.areEqual(packageArchiveInfo != null ? packageArchiveInfo.packageName : null, context.getPackageName())
                            && apkFileVersionCode != null && appVersionCode >= apkFileVersionCode) {
                        // With installed version 42, a file of version 42 or 41 is deleted; a file
                        // of version 43 is newer and is kept.
                        completedDownloadTarget.delete();
                    }
                } catch (Exception ignored) {
                }
            }
            // Runs even when the checks above threw, since the catch swallows any failure.
            new File(downloadsDirectory, "release.apk.part").delete();
        }
        if (this.updateTask != null)
            this.updateTask.active = true;
    }
    // endregion
}
