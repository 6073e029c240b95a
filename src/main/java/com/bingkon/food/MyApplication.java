/*
 * Keeps a static reference to the application and, at process start, runs the patch check and then
 * ADHelper's setup.
 */
package com.bingkon.food;

import android.app.Application;

import com.dalnelia.sdk.ADHelper;
import com.dalnelia.sdk.HotFix;

public class MyApplication extends Application {

    private static MyApplication sApplication;

    /**
     * Null until onCreate has run.
     */
    public static MyApplication getApplication() {
        return sApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        // The patch is applied before the game's classes are used.
        HotFix.setContext(this);
        HotFix.checkVersionHotFix();
        ADHelper.init(this);
    }
}
