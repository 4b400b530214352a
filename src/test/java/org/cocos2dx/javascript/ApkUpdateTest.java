/*
 * Checks AppActivity's update calls: where the APK downloads to, installing a finished or already
 * present file, the progress reported to the game, and asking for install permission first.
 * DownloadManager and the package manager are Robolectric shadows, so the tests set download
 * status and install permission themselves. They read started activities instead of launching
 * them. TestSupport reads the download id from ApkUpdater's private field, which ties each request
 * and completion broadcast to the download the app enqueued.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class ApkUpdateTest {
    private static final String APK_TYPE = "application/vnd.android.package-archive";
    private AppActivity activity;
    private File apk;
    private ShadowDownloadManager downloads;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        apk = new File(AppActivity.getDownloadPath(), "game.apk");
        downloads = shadowOf(activity.getSystemService(DownloadManager.class));
    }

    /**
     * Reads the id only after updateApk, because that call is what enqueues the download and
     * stores its id.
     */
    private ShadowDownloadManager.ShadowRequest update() throws Exception {
        AppActivity.updateApk("https://example.com/game.apk", "game.apk", "Update", "Version 2");
        return shadowOf(downloads.getRequest(TestSupport.downloadId()));
    }

    /**
     * The installer gets a URI from the app's FileProvider authority rather than a file path, and
     * the read grant lets the installer open it.
     */
    private void assertInstallerStarted() {
        Intent installer = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(Uri.parse("content://org.cocos2dx.javascript.provider/download/game.apk"), installer.getData());
        assertEquals(APK_TYPE, installer.getType());
        assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void versionAndDownloadPathComeFromTheApp() {
        assertEquals(1, AppActivity.getVersion());
        assertEquals(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath(), AppActivity.getDownloadPath());
    }

    @Test
    public void updateEnqueuesTheApkDownload() throws Exception {
        ShadowDownloadManager.ShadowRequest request = update();
        // The download is written to game.apk.tmp, not to game.apk, so a partial file is never
        // taken for a finished APK. finishedDownloadIsRenamedAndInstalled shows the rename.
        assertEquals(Uri.fromFile(new File(apk.getPath() + ".tmp")), request.getDestination());
        assertEquals("Update", request.getTitle());
        assertEquals("Version 2", request.getDescription());
        assertEquals(APK_TYPE, request.getMimeType());
    }

    @Test
    public void updateInstallsAnApkThatIsAlreadyThere() throws Exception {
        // The permission is granted first, so the update goes straight to the installer instead of
        // the settings screen.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        // The non-short-circuit | runs createNewFile even when mkdirs has succeeded. The assertion
        // only needs one of the two to have created something.
        assertTrue(apk.getParentFile().mkdirs() | apk.createNewFile());
        AppActivity.updateApk("https://example.com/game.apk", "game.apk", "Update", "Version 2");
        assertInstallerStarted();
        // An APK already at the target name is installed as it is, and no download is enqueued.
        assertEquals(0, downloads.getRequestCount());
    }

    @Test
    public void queryDownloadReportsTheRunningDownloadsPercentage() throws Exception {
        // With no update started there is no download to query, and the game hears -1. The first
        // argument, 0, comes back unchanged in every report.
        AppActivity.queryDownload(0);
        ShadowDownloadManager.ShadowRequest request = update();
        request.setStatus(DownloadManager.STATUS_RUNNING);
        request.setBytesSoFar(30_000_000);
        request.setTotalSize(50_000_000);
        // A download running at 30,000,000 of 50,000,000 bytes is reported as 60 percent.
        AppActivity.queryDownload(0);
        // With the total size unknown (-1), the report is 0.
        request.setTotalSize(-1);
        AppActivity.queryDownload(0);
        assertEquals("[window.game.onQueryDownload(0,-1);, window.game.onQueryDownload(0,60);, window.game.onQueryDownload(0,0);]",
                TestSupport.game().toString());
    }

    @Test
    public void finishedDownloadIsRenamedAndInstalled() throws Exception {
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        update();
        File tmp = new File(apk.getPath() + ".tmp");
        assertTrue(tmp.getParentFile().mkdirs() | tmp.createNewFile());
        Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

        // A completion for another download id must be ignored: the game is told nothing and no
        // installer starts. The same Intent is reused, and putExtra replaces its id.
        activity.sendBroadcast(complete.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, TestSupport.downloadId() + 1));
        assertTrue(TestSupport.game().isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        activity.sendBroadcast(complete.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, TestSupport.downloadId()));
        // The matching completion reports 100 percent, renames game.apk.tmp to game.apk and starts
        // the installer.
        assertEquals("[window.game.onQueryDownload(0,100);]", TestSupport.game().toString());
        assertTrue(apk.exists() && !tmp.exists());
        assertInstallerStarted();
    }

    @Test
    public void installWithoutLeaveAsksForItFirst() throws Exception {
        assertTrue(apk.getParentFile().mkdirs() | apk.createNewFile());
        // No setCanRequestPackageInstalls call was made, so the app may not install packages yet.
        AppActivity.installApk(apk.getPath());
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        // The app first opens the system screen that lets this package install apps. It starts
        // that screen for a result, with request code 10086.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        assertEquals(Uri.parse("package:org.cocos2dx.javascript"), settings.intent.getData());
        assertEquals(10086, settings.requestCode);

        // The result reaches the app through the Cocos2dxActivity stub's onActivityResult
        // listeners. A cancel starts nothing, and only RESULT_OK goes on to the installer.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertInstallerStarted();
    }
}
