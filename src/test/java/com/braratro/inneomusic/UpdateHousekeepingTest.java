/*
 * Tests the app_update channel and the housekeeping MainActivity does in cache/updates on resume.
 * apk() uses the aapt tool to build a real APK with version code 2 for a given package.
 * installed() sets the installed version the shadow package manager reports, so a test can place
 * the APK below, at or above the installed app. survivesResume() runs a pause and a resume and
 * reports whether the APK is still there. install() calls the channel with a path and a
 * versionCode and returns its answer.
 */
package com.braratro.inneomusic;

import static com.braratro.inneomusic.MainActivityStartTest.call;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import unnamed.MessageLink;

/** Resume housekeeping of cache/updates and the app_update channel (an APK is parsed once per path). */
@RunWith(RobolectricTestRunner.class)
public class UpdateHousekeepingTest {
    static final String PKG = "com.braratro.inneomusic";
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity; apk and part
     * are fixed paths under cache/updates.
     */
    final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    final MainActivity activity = controller.get();
    final MessageLink link = activity.engine.executor.messenger;
    final File updates = new File(activity.getCacheDir(), "updates");
    final File apk = new File(updates, "release.apk");
    final File part = new File(updates, "release.apk.part");

    String apk(String pkg) throws Exception {
        File manifest = new File(activity.getCacheDir(), "AndroidManifest.xml");
        // A minimal manifest; --rename-manifest-package sets the real package, so one file serves
        // any package.
        Files.write(manifest.toPath(), "<manifest package=\"a\"/>".getBytes());
        updates.mkdirs();
        // Needs aapt on the path and framework-res.apk at this location; a nonzero exit fails the
        // test.
        Process aapt = new ProcessBuilder("aapt", "package", "-M", manifest.getPath(), "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath(),
                "--version-code", "2", "--rename-manifest-package", pkg).inheritIO().start();
        assertEquals(0, aapt.waitFor());
        return apk.getPath();
    }

    void installed(long version) {
        // Sets the long version code reported for this app, which resume and install compare with
        // the APK's 2.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(PKG).setLongVersionCode(version);
    }

    boolean survivesResume() throws Exception {
        // A new .part file is made on each call, so the check below shows that resume deletes it.
        part.createNewFile();
        // pause clears updateTask.active and resume sets it again before the housekeeping result
        // is checked.
        controller.pause();
        assertFalse(activity.updateTask.active);
        controller.resume();
        assertTrue(activity.updateTask.active);
        assertFalse(part.exists());
        return apk.exists();
    }

    Object install(Object path, Object versionCode) {
        Map<String, Object> args = new HashMap<>();
        args.put("path", path);
        args.put("versionCode", versionCode);
        return call(link, "inneo_music/app_update", "install", args).value;
    }

    /** Resume deletes the .part file and an APK no newer than the installed app, and keeps a newer one. */
    @Test
    public void resumeDeletesPartAndInstalledApk() throws Exception {
        // The installed version starts at 1, so APK 2 is newer and kept; at 2 it is equal and
        // deleted; a rebuilt APK with 3 installed is older and deleted.
        apk(PKG);
        assertTrue(survivesResume());
        installed(2);
        assertFalse(survivesResume());
        apk(PKG);
        installed(3);
        assertFalse(survivesResume());
    }

    /** install of a newer APK matching versionCode opens the installer on the FileProvider URI. */
    @Test
    public void installStartsInstaller() throws Exception {
        // The installed version is 1, below the APK's 2.
        assertEquals(1L, call(link, "inneo_music/app_update", "versionCode", null).value);
        apk(PKG);
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        // The path goes through a ../ segment but still resolves to release.apk, and versionCode 2
        // matches the APK.
        assertEquals(true, install(updates + "/../updates/release.apk", 2));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The content URI uses the authority package + ".updates" and puts the file under
        // updates/.
        assertEquals("content://" + PKG + ".updates/updates/release.apk", intent.getDataString());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // The flags are exactly the read grant and nothing more.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.getFlags());
    }

    /** Without install permission the unknown-sources page opens and install answers false. */
    @Test
    public void installWithoutPermissionOpensSettings() throws Exception {
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false);
        // A Long versionCode is accepted just like the Integer 2 used elsewhere.
        assertEquals(false, install(apk(PKG), 2L));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", intent.getAction());
        assertEquals("package:" + PKG, intent.getDataString());
    }

    /** A wrong path, version or versionCode answers INSTALL_FAILED; other methods are not implemented. */
    @Test
    public void installRefusesBadInputs() throws Exception {
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        String stale = "INSTALL_FAILED: 安装包版本已过期或不匹配，请重新检查更新";
        String path = apk(PKG);
        // 3 does not match the APK's version code 2, and a null versionCode fails with the same
        // stale message.
        assertEquals(stale, install(path, 3));
        assertEquals(stale, install(path, null));
        Files.copy(apk.toPath(), part.toPath());
        // The same bytes under the .part name count as not present.
        assertEquals("INSTALL_FAILED: 安装包不存在，请重新下载", install(part.getPath(), 2));
        // A null path fails with a null-check message rather than one of the path messages.
        assertEquals("INSTALL_FAILED: Required value was null.", install(null, 2));
        installed(2);
        // With 2 installed the APK is no longer newer, so it is refused.
        assertEquals(stale, install(path, 2));
        // None of the refused installs started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("notImplemented", call(link, "inneo_music/app_update", "download", null).kind);
    }

    /** An APK of another package is refused by install and kept by resume. */
    @Test
    public void otherPackageIsRefusedAndKept() throws Exception {
        // An APK for another package is refused by install, and resume keeps it instead of
        // deleting it.
        assertEquals("INSTALL_FAILED: 安装包无效或不属于此 App，请重新下载", install(apk("other.app"), 2));
        assertTrue(survivesResume());
    }
}
