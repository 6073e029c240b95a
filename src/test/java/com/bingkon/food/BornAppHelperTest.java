/*
 * Runs BornAppHelper through TPlatformUtils against a local HTTP server. A served APK is saved,
 * marked finished and opened with the installer, and a 404 leaves no file or mark. Only an app the
 * package manager knows is reported installed and launched.
 */
package com.bingkon.food;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.dalnelia.sdk.BornAppHelper;
import com.dalnelia.tplatform.TPlatformUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BornAppHelperTest extends GameTestBase {
    private static final byte[] APK = "apk bytes".getBytes();

    @Test
    public void aDownloadedAppIsMarkedFinishedAndHandedToTheInstaller() throws Exception {
        String url = serve("/other.apk", 200, APK);
        File target = new File(activity.getFilesDir(), "apps/com.other.game.apk");
        // ALERT_NONE, so the only visible effect is the installer intent that waitFor polls for.
        TPlatformUtils.downloadInstallApp(url, target.getPath(), BornAppHelper.ALERT_NONE);

        Intent installer = waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(Uri.fromFile(target), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertArrayEquals(APK, Files.readAllBytes(target.toPath()));
        // The finished mark is keyed by file name, extension included.
        assertTrue(TPlatformUtils.isAppEverDownloadFinish("com.other.game.apk"));
        assertTrue(TPlatformUtils.isAppFolderExist(target.getParent()));
        // Not installed and no longer in flight, so status falls back to STATUS_NOT_YET.
        assertEquals(BornAppHelper.STATUS_NOT_YET, TPlatformUtils.getDownloadInstallStatus("com.other.game"));
    }

    @Test
    public void aFailedDownloadLeavesNoFinishedMark() throws Exception {
        String url = serve("/missing.apk", 404, "not found".getBytes());
        File target = new File(activity.getFilesDir(), "apps/com.other.game.apk");
        // The latch holds the server's reply, keeping the download in flight for the status check
        // below.
        answer = new CountDownLatch(1);
        // Any alertType other than ALERT_NONE, here 1, shows the failure toast that the wait below
        // looks for.
        TPlatformUtils.downloadInstallApp(url, target.getPath(), 1);
        assertEquals(BornAppHelper.STATUS_DOWNLOADING, TPlatformUtils.getDownloadInstallStatus("com.other.game"));
        answer.countDown();

        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertFalse(TPlatformUtils.isAppEverDownloadFinish("com.other.game.apk"));
        // The 404 makes the download fail, so no file is left and no installer is started.
        assertFalse(target.exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(BornAppHelper.STATUS_NOT_YET, TPlatformUtils.getDownloadInstallStatus("com.other.game"));
    }

    @Test
    public void onlyAnInstalledAppIsFoundAndLaunched() {
        ComponentName launcher = new ComponentName("com.other.game", "com.other.game.Main");
        // The shadow package manager learns an activity with a MAIN/LAUNCHER filter, so
        // getLaunchIntentForPackage resolves to it and the package counts as installed.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        assertTrue(TPlatformUtils.isAppInstalled("com.other.game"));
        assertEquals(BornAppHelper.STATUS_INSTALLED, TPlatformUtils.getDownloadInstallStatus("com.other.game"));
        TPlatformUtils.launchApp("com.other.game");
        assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());

        assertFalse(TPlatformUtils.isAppInstalled("com.missing.game"));
        TPlatformUtils.launchApp("com.missing.game");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
