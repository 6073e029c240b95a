/*
 * Checks the app facts TPlatformUtils reports and the storage paths it gives in the test
 * environment.
 */
package com.bingkon.food;

import static org.junit.Assert.assertEquals;

import android.os.Build;
import android.provider.Settings;

import com.dalnelia.tplatform.TPlatformUtils;

import org.junit.Test;

public class AppFactsTest extends GameTestBase {

    @Test
    public void appFactsComeFromTheManifestAndTheDevice() {
        // The channel, version name and code, app key and package name are compared with the
        // values the app is built with.
        assertEquals("YunHui", TPlatformUtils.getChannelName());
        assertEquals("1.0", TPlatformUtils.getAppVersionName());
        assertEquals("1", TPlatformUtils.getAppVersionCode());
        assertEquals("YOUR_UMENG_APPKEY", TPlatformUtils.getUmengAppKeyString());
        assertEquals("com.bingkon.food", TPlatformUtils.getPackageName());

        // Android hands System's android_id on to Secure; Robolectric keeps the two apart.
        Settings.System.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        // The id joins a fixed prefix, the package name, the android id and, after a plus sign,
        // Build.SERIAL: here om_android_com.bingkon.food_a1b2+ followed by the serial.
        assertEquals("om_android_com.bingkon.food_a1b2+" + Build.SERIAL, TPlatformUtils.getConstDeviceId());
    }

    @Test
    public void storagePathsUseTheAppsOwnDirsWithoutAnSdCard() {
        // Each app-private fallback path ends with a slash.
        assertEquals(activity.getCacheDir().getAbsolutePath() + "/", TPlatformUtils.getExternalCachePath());
        assertEquals(activity.getFilesDir().getAbsolutePath() + "/", TPlatformUtils.getExternalPath());
        assertEquals("", TPlatformUtils.getOneMoonPath());
        assertEquals("", TPlatformUtils.getExternalStoragePath());
    }
}
