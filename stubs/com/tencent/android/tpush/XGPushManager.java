package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Stand-in for the XG (信鸽) push SDK, which no registry serves: posts local messages and cancels
 * them through Android's NotificationManager, each stamped with the minute it was set for.
 */
public class XGPushManager {
    private static int sNextId = 1;

    public static void addLocalNotification(Context context, XGLocalMessage msg) {
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(msg.title)
                .setContentText(msg.content)
                .setShowWhen(true);
        try {
            builder.setWhen(new SimpleDateFormat("yyyyMMddHHmm").parse(msg.date + msg.hour + msg.min).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        getManager(context).notify(sNextId++, builder.build());
    }

    public static void cancelAllNotifaction(Context context) {
        getManager(context).cancelAll();
    }

    private static NotificationManager getManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
