/*
 * Downloads an app on a background thread, copies the HTTP body to the target file and hands a
 * finished file to the system installer on the caller's thread. Downloads under way are tracked by
 * file name in a concurrent set. Finished ones are marked for good in private shared preferences
 * keyed by file name. getDownloadInstallStatus combines the package manager's answer with that
 * set.
 */
package com.dalnelia.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Downloads, installs, finds and launches the other apps that the game offers. All state is
 * static; the context is the game's activity.
 *
 * alertType of downloadInstallApp selects whether the player is told: ALERT_NONE downloads
 * silently, any other value shows a toast when the download starts and when it fails.
 * A download counts for a package while its file name starts with the package name
 * (targetPath .../pkgName.apk).
 */
public class BornAppHelper {
    private static final String TAG = "born app";
    private static final String PREFS_NAME = "born_app_downloads";

    public static final int ALERT_NONE = 0;

    /**
     * Values returned by getDownloadInstallStatus, which checks installed first, then downloading.
     */
    public static final int STATUS_NOT_YET = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_INSTALLED = 2;

    // file names of the downloads under way
    private static final Set<String> sDownloading = ConcurrentHashMap.newKeySet();

    private static Context getContext() {
        return Cocos2dxActivity.getContext();
    }

    /**
     * Must be called on the UI thread: the installer is opened there once the file has landed.
     */
    public static void downloadInstallApp(final String url, final String targetPath, final int alertType) {
        Log.d(TAG, "downloadInstallApp url = " + url + ", targetPath = " + targetPath + ", alertType = " + alertType);
        final File file = new File(targetPath);
        // Handler() binds to the calling thread's Looper, so the installer and the failure toast
        // run on that thread; on a thread without a Looper this constructor throws.
        final Handler handler = new Handler();
        if (alertType != ALERT_NONE) {
            TToast.show(getContext(), "开始下载");
        }
        // Added before the thread starts, so a status check right after this call already reports
        // downloading.
        sDownloading.add(file.getName());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean finished = download(url, file);
                if (finished) {
                    // The finished mark is written before the name leaves the set, so a reader
                    // never finds the file both out of the set and unmarked.
                    getPreferences().edit().putBoolean(file.getName(), true).apply();
                }
                sDownloading.remove(file.getName());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (finished) {
                            installApk(file);
                        } else if (alertType != ALERT_NONE) {
                            // With ALERT_NONE a failure is silent; download has already deleted
                            // the partial file.
                            TToast.show(getContext(), "下载失败");
                        }
                    }
                });
            }
        }).start();
    }

    private static boolean download(String url, File file) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            file.getParentFile().mkdirs();
            // getInputStream throws IOException for an HTTP error status such as 404, and
            // resources open in order, so on that path no output file is created.
            try (InputStream is = conn.getInputStream(); OutputStream os = new FileOutputStream(file)) {
                byte[] buffer = new byte[4096];
                int readLength;
                // Copies until read returns -1, so a body without a content length, sent in
                // chunks, is still saved whole.
                while ((readLength = is.read(buffer)) != -1) {
                    os.write(buffer, 0, readLength);
                }
            }
            Log.d(TAG, "download finished " + file);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "download failed " + url, e);
            // Removes any partly written file so that targetPath never holds a truncated APK.
            file.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    private static SharedPreferences getPreferences() {
        return getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The key is the downloaded file's name, e.g. com.other.game.apk, not the package name. Keys
     * are only ever set to true, so a later failed download does not clear an earlier mark.
     */
    public static boolean isAppEverDownloadFinish(String assetPackName) {
        return getPreferences().getBoolean(assetPackName, false);
    }

    /**
     * Example: while com.other.game.apk is in the set, com.other.game matches by prefix and gives
     * STATUS_DOWNLOADING; once it leaves the set and the app is not installed, STATUS_NOT_YET.
     */
    public static int getDownloadInstallStatus(String pkgName) {
        if (isAppInstalled(pkgName)) {
            return STATUS_INSTALLED;
        }
        for (String name : sDownloading) {
            if (name.startsWith(pkgName)) {
                return STATUS_DOWNLOADING;
            }
        }
        return STATUS_NOT_YET;
    }

    public static boolean isAppFolderExist(String pkgPath) {
        // False both for a missing path and for a path that is a plain file.
        return new File(pkgPath).isDirectory();
    }

    public static boolean isAppInstalled(String pkgName) {
        try {
            getContext().getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the app's launcher activity; an app that is not installed starts nothing.
     */
    public static void launchApp(String pkgName) {
        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(pkgName);
        if (intent != null) {
            getContext().startActivity(intent);
        } else {
            Log.d(TAG, "launchApp: " + pkgName + " is not installed");
        }
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }
}
