/*
 * Checks the intents TPlatformUtils starts for sharing, joining a group, opening links and rating,
 * reading each from the activity's queue of started intents. It also checks what it copies to the
 * clipboard and what it shows when no activity can take a link.
 */
package com.bingkon.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalnelia.tplatform.TPlatformUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class BridgeIntentsTest extends GameTestBase {

    /**
     * Each call takes the next started intent off the queue, so checks follow the order of the
     * calls.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void sharingStartsTheTargetAppWithTheImageOrText() {
        TPlatformUtils.shareToTimeLine("/pics/a.png");
        Intent intent = started();
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", intent.getComponent().getClassName());
        assertEquals(Uri.parse("file:///pics/a.png"), intent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/*", intent.getType());
        TPlatformUtils.shareToQQFriend("/pics/a.png");
        assertEquals("com.tencent.mobileqq.activity.JumpActivity", started().getComponent().getClassName());
        TPlatformUtils.shareToWxFriend("/pics/a.png");
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", started().getComponent().getClassName());

        TPlatformUtils.shareMsg("come and play", "");
        intent = started();
        assertEquals("text/plain", intent.getType());
        assertEquals("come and play", intent.getStringExtra(Intent.EXTRA_TEXT));
        TPlatformUtils.shareMsg("come and play", "content://pics/a.png");
        intent = started();
        assertEquals("image/*", intent.getType());
        assertEquals(Uri.parse("content://pics/a.png"), intent.getParcelableExtra(Intent.EXTRA_STREAM));

        TPlatformUtils.joinQQGroup("KEY1");
        // The group key is appended URL-encoded: &k=KEY1 becomes %26k%3DKEY1.
        assertTrue(started().getDataString().endsWith("%26k%3DKEY1"));
    }

    @Test
    public void copyStringToClipboardPutsTheText() {
        TPlatformUtils.copyStringToClipboard("invite code 42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite code 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void linksOpenInTheirAppsOrTellWhyNot() {
        TPlatformUtils.openUrl("mqqopensdkapi://bizAgent/qm/qr?k=1");
        assertEquals("mqqopensdkapi://bizAgent/qm/qr?k=1", started().getDataString());
        TPlatformUtils.openUrl("https://example.com/");
        Intent intent = started();
        // An https link is opened with the browser activity component named here.
        assertEquals("com.android.browser.BrowserActivity", intent.getComponent().getClassName());
        assertEquals("https://example.com/", intent.getDataString());
        TPlatformUtils.gotoRate("com.bingkon.food");
        assertEquals("market://details?id=com.bingkon.food", started().getDataString());

        // With checkActivities(true), Robolectric throws ActivityNotFoundException for intents no
        // activity resolves, so openUrl falls back to a toast and gotoRate to an alert dialog.
        shadowOf(activity.getApplication()).checkActivities(true);
        TPlatformUtils.openUrl("https://example.com/");
        assertEquals("浏览器打开链接失败！", ShadowToast.getTextOfLatestToast());
        TPlatformUtils.gotoRate("com.bingkon.food");
        assertEquals("您没有安装手机助手，请检查设备！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
