package com.tencent.android.tpush;

/**
 * Stand-in for the XG (信鸽) push SDK, which no registry serves: a local message that
 * XGPushManager posts through Android's NotificationManager.
 */
public class XGLocalMessage {
    String title;
    String content;
    String date;
    String hour;
    String min;

    public void setType(int type) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** yyyyMMdd */
    public void setDate(String date) {
        this.date = date;
    }

    /** HH */
    public void setHour(String hour) {
        this.hour = hour;
    }

    /** mm */
    public void setMin(String min) {
        this.min = min;
    }

    public void setBuilderId(long builderId) {
    }

    public void setAction_type(int actionType) {
    }

    public void setActivity(String activity) {
    }

    public void setStyle_id(int styleId) {
    }
}
