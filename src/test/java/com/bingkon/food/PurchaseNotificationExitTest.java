/*
 * Checks that a purchase shows a progress dialog and then reports success, and that a local
 * notification is scheduled and cancelled. It also checks that ExitGame finishes the activity and
 * calls System.exit(0).
 */
package com.bingkon.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;

import com.dalnelia.tplatform.TPlatformUtils;

import java.security.Permission;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PurchaseNotificationExitTest extends GameTestBase {

    @Test
    public void aPurchaseShowsProgressThenReportsSuccess() {
        TPlatformUtils.requestIAPPurchase("coins_100", "user1", "user2");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog);
        assertTrue(dialog.isShowing());
        // After 500 ms of looper time the dialog is gone, and one response, 0, has been recorded
        // along with a success toast.
        idle(500);
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("0"), received);
        assertEquals("购买商品成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void localNotificationsAreSetForLaterAndCancelled() {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // due is what the notification's when should be for 3600 seconds; the check below allows
        // 61 seconds either way.
        long due = System.currentTimeMillis() + 3600 * 1000L;
        TPlatformUtils.pushLocalNotification("the soup is ready", 3600);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("the soup is ready", notification.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(Math.abs(notification.when - due) < 61 * 1000);
        TPlatformUtils.cancelAllNotification();
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void exitGameFinishesTheActivityAndEndsTheProcess() {
        // checkPermission allows everything, including removing this manager later, while
        // checkExit throws. System.exit(0) therefore surfaces as a SecurityException with its
        // status instead of ending the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            TPlatformUtils.ExitGame();
            fail("the process goes on");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // The activity is finishing although exit threw, so ExitGame finishes it before calling
        // exit.
        assertTrue(activity.isFinishing());
    }
}
