/*
 * Keeps a versioned set of patch dex files under the app's files directory and loads them ahead of
 * the app's own classes. setContext must come first, because every path and version lookup reads
 * the stored context. Then requestHotFixVersionHttpMsg fetches patch info, downloadDex saves an
 * archive into my_files, and unZipFile extracts it and writes an empty '<version>.vc' marker. Each
 * of these reports to the caller's Handler using the caller's message codes. At start-up,
 * checkVersionHotFix compares that marker with the installed versionCode. If the patch is newer,
 * hotFix uses reflection to put the patch dex files in front of the app class loader's
 * dexElements.
 */
package com.dalnelia.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import dalvik.system.DexClassLoader;
import dalvik.system.PathClassLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class HotFix {
    /**
     * Written from downloadDex's worker thread after every read: the bytes so far here, and the
     * server-reported length in sTotalDownloadSize, which is -1 when the server sent none.
     */
    public static int sCurrentDownloadingSize = 0;
    public static int sTotalDownloadSize = 0;

    /**
     * Set by setContext; getAppVersionString, getAppVersionCode, getMyFilesDir and hotFix all
     * dereference it, so it must be set before any of them run.
     */
    private static Context mContext;

    public static void setContext(Context context) {
        mContext = context;
    }

    /**
     * -1 means not read yet; a failed lookup also stores -1, so getAppVersionCode asks the package
     * manager again on the next call.
     */
    public static int mSavedVersionCode = -1;

    public static String mSavedVersionString = "";

    /* 获取apk版本名字 versionName
     * 
     * versionName 在AndroidManifest.xml文件中配置
     * */
    public static String getAppVersionString() {
        if (mSavedVersionString == "") {
            String version = ""; //版本名字
            try {
                // Flags 0 asks only for basic package info; any exception leaves the name empty.
                PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                version = pi.versionName;
                Log.e("hot fix tag", "getAppVersionCode versionCode: " + pi.versionCode);
            } catch (Exception e) {
                Log.e("hot fix tag", "getAppVersionCode Exception:", e);
            }
            mSavedVersionString = version;
        }
        return mSavedVersionString;
    }

    /* 获取apk版本 versionCode
     * 
     * versionCode 在AndroidManifest.xml文件中配置
     * */
    public static int getAppVersionCode() {
        if (mSavedVersionCode == -1) {
            int versionCode = -1; //版本号
            try {
                PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                versionCode = pi.versionCode;
                Log.e("hot fix tag", "getAppVersionCode versionCode: " + versionCode);
            } catch (Exception e) {
                Log.e("hot fix tag", "getAppVersionCode Exception:", e);
            }
            mSavedVersionCode = versionCode;
        }
        return mSavedVersionCode;
    }

    /* 获取已经下载的补丁文件的版本号
     * 
     * 目录 .../hotfix_files 下面是否有类似  102.vc 的文件，
     *      有的话获取 102 值
     *         */
    public static int getExistingPatchVersionCode() {
        // Stays -1 when the directory is missing or holds no .vc marker; with several markers the
        // first one in listFiles order is used, and listFiles guarantees no order.
        int patchVersionCode = -1;
        String hotFixDirName = getHotFixFilesDir();
        File hotFixDir = new File(hotFixDirName);
        if (hotFixDir.exists()) {
            File[] files = hotFixDir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].getName().endsWith(VERSION_CODE_SUFFIX)) {
                    // For '102.vc' the last dot is at index 3, so substring(0, 3) gives '102'; a
                    // non-numeric prefix throws NumberFormatException out of this method.
                    int index = files[i].getName().lastIndexOf(".");
                    patchVersionCode = Integer.parseInt(files[i].getName().substring(0, index));
                    Log.e("hot fix tag", "getExistingPatchVersionCode " + patchVersionCode);
                    return patchVersionCode;
                }
            }
        }
        Log.e("hot fix tag", "getExistingPatchVersionCode 没有");
        return patchVersionCode;
    }

    /* 请求服务器获取热修复补丁信息
     * 
     * address  url地址
     *          */
    public static void requestHotFixVersionHttpMsg(final String address, final String params, final Handler handler, final int finishMsg, final int errorMsg) {
        // The request runs on a new thread; the caller hears back only through handler, as
        // finishMsg with the whole body as a String in obj, or errorMsg with no payload.
        new Thread(new Runnable() {

            @Override
            public void run() {
                HttpURLConnection connection = null;
                BufferedReader reader = null;
                try {
                    URL url = new URL(address);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    // A status of 400 or above makes getInputStream throw, which lands in the
                    // IOException branch; the reader uses the platform default charset and the
                    // loop joins lines without their breaks.
                    InputStream in = connection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    Log.e("hot fix tag", "http respond: " + response.toString());
                    Message msg = new Message();
                    msg.what = finishMsg;
                    msg.obj = response.toString();
                    handler.sendMessage(msg);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = errorMsg;
                    handler.sendMessage(msg);
                } catch (ProtocolException e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = errorMsg;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = errorMsg;
                    handler.sendMessage(msg);
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Builds the output File for a zip entry name: every '/'-separated part but the last becomes a
     * directory under baseDir, and the last part becomes the file name. Missing directories are
     * created. For 'a/b/c.dex' with base '/x', it creates /x/a/b and returns /x/a/b/c.dex.
     */
    public static File getRealFileName(String baseDir, String absFileName) {
        String[] dirs = absFileName.split("/");
        File ret = new File(baseDir);
        if (dirs.length > 0) {
            for (int i = 0; i < dirs.length - 1; i++) {
                String dir = dirs[i];
                try {
                    // Turns each char back into its ISO-8859-1 byte and decodes those bytes as
                    // GB2312; if a charset is unsupported the part is kept as it was.
                    dir = new String(dir.getBytes("8859_1"), "GB2312");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                ret = new File(ret, dir);
            }
            if (!ret.exists()) {
                ret.mkdirs();
            }
            String substr = dirs[dirs.length - 1];
            try {
                substr = new String(substr.getBytes("8859_1"), "GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ret = new File(ret, substr);
        }
        return ret;
    }

    /**
     * Deletes children first, because File.delete removes only empty directories; a missing file
     * does nothing, and delete failures are ignored.
     */
    public static void deleteDir(File file) {
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
                return;
            }
            for (int i = 0; i < files.length; i++) {
                deleteDir(files[i]);
            }
        }
        file.delete();
    }

    /**
     * Creates the empty marker that getExistingPatchVersionCode reads. Returns true only when it
     * made a new file; an existing marker for the same version, or an IOException, gives false.
     * Markers of other versions are left in place.
     */
    public static boolean injectVersionCode(int version) {
        try {
            String hotFixDirName = getHotFixFilesDir();
            String fileName = String.valueOf(version) + VERSION_CODE_SUFFIX;
            File versionFile = new File(hotFixDirName + "/" + fileName);
            if (!versionFile.exists()) {
                versionFile.createNewFile();
            } else {
                return false;
            }

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Extracts on a new thread, then writes the version marker and posts finishMsg with version in
     * arg1. An IOException from any entry stops extraction, keeps files already written and posts
     * errorMsg with the same arg1.
     */
    public static void unZipFile(final String filePath, final String targetDir, final Handler handler, final int finishMsg, final int errorMsg, final int version) {

        new Thread(new Runnable() {

            @Override
            public void run() {
                File file = new File(filePath);
                try (ZipFile zipfile = new ZipFile(file)) {
                    Enumeration<? extends ZipEntry> entries = zipfile.entries();
                    ZipEntry entry;
                    byte[] buffer = new byte[1024];
                    while (entries.hasMoreElements()) {
                        entry = entries.nextElement();
                        // A name such as '../x' that resolves outside targetDir aborts the whole
                        // extraction with an IOException.
                        if (!isInsideDir(new File(targetDir), new File(targetDir, entry.getName()))) {
                            throw new IOException("Zip entry is outside of the target dir: " + entry.getName());
                        }
                        if (entry.isDirectory()) {
                            String dir = targetDir + File.separator + entry.getName();
                            dir = new String(dir.getBytes("8859_1"), "GB2312");
                            File unzipFile = new File(dir);
                            if (!isInsideDir(new File(targetDir), unzipFile)) {
                                throw new IOException("Zip entry is outside of the target dir: " + entry.getName());
                            }
                            // mkdir creates only the last level; file entries do not depend on it,
                            // because getRealFileName creates their parents itself.
                            unzipFile.mkdir();
                            continue;
                        }
                        File unzipFileName = getRealFileName(targetDir, entry.getName());
                        if (!isInsideDir(new File(targetDir), unzipFileName)) {
                            throw new IOException("Zip entry is outside of the target dir: " + entry.getName());
                        }
                        // Both streams close at the end of each entry; the one 1024-byte buffer is
                        // reused across entries.
                        try (OutputStream os = new BufferedOutputStream(new FileOutputStream(unzipFileName));
                             InputStream is = new BufferedInputStream(zipfile.getInputStream(entry))) {
                            int readLen = 0;
                            while ((readLen = is.read(buffer, 0, 1024)) != -1) {
                                os.write(buffer, 0, readLen);
                            }
                        }

                    }
                    // If a marker for this version already exists, injectVersionCode returns false
                    // and no message is sent at all, neither finishMsg nor errorMsg.
                    if (injectVersionCode(version)) {
                        Message msg = new Message();
                        msg.what = finishMsg;
                        msg.arg1 = version;
                        handler.sendMessage(msg);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = errorMsg;
                    msg.arg1 = version;
                    handler.sendMessage(msg);
                }
                // Runs after success and failure alike, removing the downloaded archive; deleteDir
                // also handles a plain file.
                deleteDir(file);
            }
        }).start();

    }

    /**
     * Canonical paths remove '..' and follow symbolic links. The target passes only if it equals
     * the base or starts with the base plus a separator, so '/data/base2' does not count as inside
     * '/data/base'.
     */
    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }

    /**
     * Returns destDir after creating it if needed and proving it writable by creating and deleting
     * a probe file. A probe left by an earlier run is deleted first. If mkdirs failed,
     * createNewFile throws and the result is null.
     */
    private static String tryToPrepareDestDir(String destDir) {
        String prepareSucDestDir = null;

        try {
            File destDirFile = new File(destDir);
            if (!destDirFile.exists()) {
                destDirFile.mkdirs();
            }

            File testDestFile = new File(destDir + "/ttt.xxx");
            if (!testDestFile.exists()) {
                testDestFile.createNewFile();
                testDestFile.delete();
            } else {
                testDestFile.delete();
                testDestFile.createNewFile();
                testDestFile.delete();
            }

            prepareSucDestDir = destDir;
        } catch (IOException e) {
            e.printStackTrace();

            prepareSucDestDir = null;
        }

        return prepareSucDestDir;
    }

    /**
     * Nothing here creates hotfix_files itself.
     */
    public static String getHotFixFilesDir() {
        return getMyFilesDir() + "/" + "hotfix_files";
    }

    /**
     * Each call re-runs the writability probe on filesDir/my_files, so it touches the disk every
     * time; null means the probe failed.
     */
    public static String getMyFilesDir() {
        String ret = mContext.getFilesDir().getAbsolutePath();

        String myFilesDir = tryToPrepareDestDir(ret + "/my_files");
        if (TextUtils.isEmpty(myFilesDir)) {
            //当文件目录无法使用时，给出一个提示。
            Log.e("hot fix", "can't create dest file");
            myFilesDir = null;
        }
        return myFilesDir;
    }

    private static final String DEX_SUFFIX = ".dex"; // dex 文件后缀
    private static final String UNZIP_DEX_DIRECTORY = "unzip_dex_directory"; // dex 文件夹名称
    private static final String VERSION_CODE_SUFFIX = ".vc"; // 补丁版本号文件的后缀名称

    /**
     * Streams url into my_files/fileName on a new thread. While reading, it posts progressMsg with
     * bytes so far in arg1, the total in arg2 and the File in obj. When the stream ends complete
     * it posts finishMsg (arg1 = version, obj = file); an IOException posts errorMsg. If my_files
     * cannot be prepared, the thread returns without any message.
     */
    public static void downloadDex(final String url, final String fileName, final Handler handler, final int finishMsg, final int errorMsg, final int progressMsg, final int version) {
        Log.d("hot fix", "downloadDex url = " + url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(getMyFilesDir())) {
                    return;
                }
                File file = new File(getMyFilesDir() + "/" + fileName);
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream os = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    int fileSize = conn.getContentLength();
                    Log.e("hot fix", "file size " + fileSize);
                    is = conn.getInputStream();
                    os = new FileOutputStream(file);
                    byte[] buffer = new byte[1024 * 2];
                    int readLength = 0;
                    int fileTotalSize = 0;
                    // The loop ends only at end of stream; if that comes short of a known length,
                    // no message is sent.
                    while ((readLength = is.read(buffer)) != -1) {
                        os.write(buffer, 0, readLength);
                        fileTotalSize += readLength;
                        Log.e("hot fix", "download file size = " + fileTotalSize / 1024 + "KB / " + fileSize / 1024 + "KB");
                        int percent = fileTotalSize * 100 / fileSize;
                        sTotalDownloadSize = fileSize;
                        sCurrentDownloadingSize = fileTotalSize;
                        // A message fires when this read crosses a 102400-byte boundary. Example:
                        // reading 2048 bytes takes the total from 102000 to 104048, and
                        // 102000/102400 = 0 while 104048/102400 = 1, so one message goes out. No
                        // message is sent on the read that reaches exactly fileSize.
                        if (fileTotalSize != fileSize && (fileTotalSize / (100 * 1024)) != ((fileTotalSize - readLength) / (100 * 1024))) {// 每 100K 发一次进度消息
                            Message msg = new Message();
                            msg.what = progressMsg;
                            msg.arg1 = fileTotalSize;
                            msg.arg2 = fileSize;
                            msg.obj = file;
                            handler.sendMessage(msg);
                        }
                    }
                    // At the end of the stream the file is whole if it holds the content length, or
                    // if the server sent no content length (-1).
                    if (fileTotalSize == fileSize || fileSize < 0) {
                        Log.e("hot fix", "更新文件下载完成 " + url);
                        Message msg = new Message();
                        msg.what = finishMsg;
                        msg.arg1 = version;
                        msg.obj = file;
                        handler.sendMessage(msg);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = errorMsg;
                    msg.arg1 = version;
                    msg.obj = file;
                    handler.sendMessage(msg);
                } finally {
                    // The file stream is closed before the network stream; if closing os throws,
                    // is is not closed.
                    try {
                        if (os != null) {
                            os.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Returns true only when the marker's number is strictly greater than the installed
     * versionCode and hotFix was called; hotFix's own failures are not reported. App 101 with
     * 102.vc loads the patch, while marker 101 or no marker (-1) returns false.
     */
    public static boolean checkVersionHotFix() {
        Log.e("hot fix tag", "checkVersionHotFix...");
        int appVersionCode = getAppVersionCode();
        int patchVersionCode = getExistingPatchVersionCode();
        if (patchVersionCode > appVersionCode) {
            Log.e("hot fix tag", "checkVersionHotFix start fix...");
            hotFix();
        } else {
            Log.e("hot fix tag", "patch version = " + patchVersionCode + ", app version = " + appVersionCode + ", cancel fix!");
            return false;
        }
        return true;
    }

    private static final String DEX_ELEMENTS = "dexElements"; // 指定需要反射的 Dex 成员 dexElements
    private static final String PATHLIST = "pathList"; // 指定需要反射的 pathList 成员

    public static void hotFix() {
        Log.e("hot fix tag", "hotFix...");
        // 补丁文件
        File hotFixDir = new File(getHotFixFilesDir());
        File[] hotFixs = hotFixDir.listFiles();
        if (!hotFixDir.exists()) {
            return;
        }
        String dexName = "";
        // Every .dex file is joined with a trailing ':' into one DexClassLoader path list, for
        // example '/d/a.dex:/d/b.dex:', in listFiles order.
        for (File hotFix : hotFixs) {
            if (hotFix.getName().endsWith(DEX_SUFFIX)) {
                dexName += hotFix.getAbsolutePath() + ":";
            }
        }
        Log.e("hot fix tag", "dexPath = " + dexName);

        // 解压目录
        String optimizeDir = mContext.getFilesDir().getAbsolutePath() + File.separator + UNZIP_DEX_DIRECTORY;
        File fopt = new File(optimizeDir);
        if (!fopt.exists()) {
            fopt.mkdirs();
        }

        //将补丁jar添加到dexElements中前端
        int vsdk = Build.VERSION.SDK_INT;
        Log.e("hot fix tag", "vsdk = " + vsdk);
        // Nothing is loaded when no .dex file was found, or below API 14.
        if (!TextUtils.isEmpty(dexName)) {
            if (vsdk >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                loadDex(dexName, fopt.getAbsolutePath());
            }
        }
        Log.e("hot fix tag", "hotFix end");
    }

    /**
     * Builds a DexClassLoader over the patch files and puts its dexElements before the app
     * loader's own elements in a new array, written back into the app loader's pathList. Class
     * lookup walks dexElements in order, so a patched class is found before the app's copy.
     * Classes loaded before this call keep their old definitions. Any failure is printed, and
     * because the write is the last step, the app loader is left unchanged.
     */
    private static void loadDex(String dexName, String optimizeDir) {
        try {
            PathClassLoader pathClassLoader = (PathClassLoader) mContext.getClassLoader();
            // The app loader is the parent, and no native library path is given.
            DexClassLoader dexClassLoader = new DexClassLoader(dexName, optimizeDir, null, pathClassLoader); // 自己在指定路径中寻找到dex文件，最后通过反射进行与已有的合并
            Object dexElements = combineArray(getDexElements(getPathList(dexClassLoader)), getDexElements(getPathList(pathClassLoader)));
            Object pathList = getPathList(pathClassLoader);
            setDexElements(pathList, dexElements);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pathList is found by findField's superclass walk, so the concrete loader class need not
     * declare it.
     */
    private static Object getPathList(Object baseDexClassLoader) throws NoSuchFieldException, IllegalAccessException {
        return HotFixUtils.getField(baseDexClassLoader, PATHLIST);
    }

    private static Object[] getDexElements(Object pathlist) throws NoSuchFieldException, IllegalAccessException {
        return (Object[]) HotFixUtils.getField(pathlist, DEX_ELEMENTS);
    }

    private static void setDexElements(Object pathlist, Object object) throws NoSuchFieldException, IllegalAccessException {
        HotFixUtils.setField(pathlist, DEX_ELEMENTS, object);
    }

    /**
     * The new array has the left side's runtime component type rather than Object, so the typed
     * dexElements field accepts it. Two patch elements plus five app elements give length 7, with
     * the patch at indexes 0 and 1.
     */
    private static Object[] combineArray(Object[] arrayLhs, Object[] arrayRhs) {
        Class<?> componentType = arrayLhs.getClass().getComponentType();
        Object[] result = (Object[]) Array.newInstance(componentType, arrayLhs.length + arrayRhs.length);
        System.arraycopy(arrayLhs, 0, result, 0, arrayLhs.length);
        System.arraycopy(arrayRhs, 0, result, arrayLhs.length, arrayRhs.length);
        return result;
    }
}
