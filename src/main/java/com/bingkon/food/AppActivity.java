/*
 * Sets up the game's activity for ads. On top of the Cocos2d-x content it adds a full-width banner
 * frame of wrapped height and a splash frame that fills the screen. It hands the activity and
 * these frames to the three ad helpers, then asks ADHelper to show the splash. The banner frame is
 * shared, so the helpers' banners replace one another in it.
 */
package com.bingkon.food;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalnelia.sdk.ADHelper;
import com.dalnelia.sdk.GDTAdHelper;
import com.dalnelia.sdk.YQAdHelper;
import com.dalnelia.tplatform.TPlatformUtils;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    /** The one banner layout that the three ad helpers share. */
    public FrameLayout mBannerLayout;
    public FrameLayout mSplashLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TPlatformUtils.prepare(this);

        mBannerLayout = new FrameLayout(this);
        addContentView(mBannerLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mSplashLayout = new FrameLayout(this);
        // Added after the banner frame, the splash frame is drawn above it.
        addContentView(mSplashLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ADHelper.SetActivity(this);
        ADHelper.initAD(this);
        ADHelper.initLayout(mBannerLayout);
        ADHelper.initSplashContainerLayout(mSplashLayout);
        GDTAdHelper.SetActivity(this);
        GDTAdHelper.initLayout(mBannerLayout);
        YQAdHelper.SetActivity(this);
        YQAdHelper.initLayout(mBannerLayout);
        YQAdHelper.initSplashContainerLayout(mSplashLayout);

        ADHelper.showSplashAdv();
    }
}
