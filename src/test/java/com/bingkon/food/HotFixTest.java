/*
 * Checks HotFix's version request, patch download and unzip, and the patch version it reads back
 * afterwards. Each operation reports through a Message to a main-looper handler, using the what
 * codes the test passes in.
 */
package com.bingkon.food;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalnelia.sdk.HotFix;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class HotFixTest extends GameTestBase {
    /**
     * Codes chosen by the test and handed to HotFix, which echoes them in Message.what.
     */
    private static final int FINISH = 1, ERROR = 2, PROGRESS = 3;

    private Message message;
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        // Message.obtain(msg) copies it, because the looper recycles the original after dispatch.
        message = Message.obtain(msg);
        return true;
    });

    private Message nextMessage() throws InterruptedException {
        // Cleared first so waitFor returns only a message posted after this call.
        message = null;
        return waitFor(() -> message);
    }

    private File zip(String... entries) throws Exception {
        File file = new File(activity.getCacheDir(), "patch.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (String entry : entries) {
                zip.putNextEntry(new ZipEntry(entry));
                zip.write(entry.getBytes());
            }
        }
        return file;
    }

    @Test
    public void theVersionRequestAnswersWithTheBodyOrAnError() throws Exception {
        String url = serve("/hotfix/version", 200, "{\"version\":3}".getBytes());
        HotFix.requestHotFixVersionHttpMsg(url, "", handler, FINISH, ERROR);
        Message msg = nextMessage();
        assertEquals(FINISH, msg.what);
        // On success the response body arrives as msg.obj.
        assertEquals("{\"version\":3}", msg.obj);

        // An unparsable URL gives the ERROR code.
        HotFix.requestHotFixVersionHttpMsg("not an address", "", handler, FINISH, ERROR);
        assertEquals(ERROR, nextMessage().what);
    }

    @Test
    public void downloadDexSavesThePatchFile() throws Exception {
        byte[] dex = "dex bytes".getBytes();
        String url = serve("/hotfix/patch.dex", 200, dex);
        HotFix.downloadDex(url, "patch.dex", handler, FINISH, ERROR, PROGRESS, 3);
        Message msg = nextMessage();
        assertEquals(FINISH, msg.what);
        // The last argument of downloadDex comes back in arg1, and obj is the saved file.
        assertEquals(3, msg.arg1);
        assertArrayEquals(dex, Files.readAllBytes(((File) msg.obj).toPath()));

        // The second download has no content length and must still be saved whole.
        chunked = true;
        HotFix.downloadDex(url, "patch.dex", handler, FINISH, ERROR, PROGRESS, 4);
        msg = nextMessage();
        assertEquals(FINISH, msg.what);
        assertEquals(4, msg.arg1);
        assertArrayEquals(dex, Files.readAllBytes(((File) msg.obj).toPath()));
    }

    @Test
    public void anUnzippedPatchNewerThanTheAppIsApplied() throws Exception {
        // Without a patch the version code is -1 and checkVersionHotFix returns false.
        assertEquals(-1, HotFix.getExistingPatchVersionCode());
        assertFalse(HotFix.checkVersionHotFix());

        String dir = HotFix.getHotFixFilesDir();
        // Each entry's content is its own name, so the bytes can be compared with it. The last
        // argument, 5, becomes the patch version read back below; it is above the app's version
        // code 1, so the check now passes.
        HotFix.unZipFile(zip("classes.dex", "assets/a.txt").getPath(), dir, handler, FINISH, ERROR, 5);
        Message msg = nextMessage();
        assertEquals(FINISH, msg.what);
        assertEquals(5, msg.arg1);
        assertArrayEquals("classes.dex".getBytes(), Files.readAllBytes(new File(dir, "classes.dex").toPath()));
        assertTrue(new File(dir, "assets/a.txt").isFile());
        assertEquals(5, HotFix.getExistingPatchVersionCode());
        assertTrue(HotFix.checkVersionHotFix());
    }

    @Test
    public void aPatchWithAnEntryOutsideItsDirIsRefused() throws Exception {
        File dir = new File(HotFix.getHotFixFilesDir());
        // The entry ../escaped.dex would resolve outside dir; unZipFile reports ERROR, writes
        // nothing beside the dir and leaves no patch version.
        HotFix.unZipFile(zip("../escaped.dex").getPath(), dir.getPath(), handler, FINISH, ERROR, 6);
        assertEquals(ERROR, nextMessage().what);
        assertFalse(new File(dir.getParentFile(), "escaped.dex").exists());
        assertEquals(-1, HotFix.getExistingPatchVersionCode());
    }
}
