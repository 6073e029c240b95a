/*
 * Receives reward-video ad callbacks from the ad SDK and relays them to the native C++ side as
 * serialized maps, each tagged with an action number and mostly carrying the reward slot id as
 * code. State is shared through static fields on GDTAdHelper: this listener sets the load and
 * cache flags and reads the slot id, the show flag and the ad object. Once the video is cached, it
 * is shown at once if m_IsShow is set, and closing hands cleanup to
 * GDTAdHelper.closeRewardAdvView.
 */
package com.dalnelia.sdk;

import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.dalnelia.tplatform.TPlatformUtils;

import java.util.HashMap;
import java.util.Locale;

import m.framework.utils.Hashon;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GDTListener implements RewardVideoADListener{

    @Override
    public void onADLoad() {
        // This listener only ever sets this flag to true and never clears it.
        GDTAdHelper.adLoaded = true;
        Log.d("MYGDT", "eCPM = " + GDTAdHelper.rewardVideoAD.getECPM() + " , eCPMLevel = " + GDTAdHelper.rewardVideoAD.getECPMLevel());
    }

    @Override
    public void onVideoCached() {
        GDTAdHelper.videoCached = true;
        Log.i("MYGDT", "onVideoCached");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("action", 66666);
        hashMap.put("code", GDTAdHelper.mRewardSlotId);
        hashMap.put("ad_type", 1);
        TPlatformUtils.onResponseToCpp(new Hashon().fromHashMap(hashMap));
        // With m_IsShow set, the ad plays as soon as caching finishes instead of waiting for
        // another call.
        if (GDTAdHelper.m_IsShow){
            GDTAdHelper.showGDTRewardAdv(GDTAdHelper.rewardVideoAD);
        }
    }

    @Override
    public void onADShow() {
        Log.i("MYGDT", "onADShow");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("action", 55555);
        TPlatformUtils.onResponseToCpp(new Hashon().fromHashMap(hashMap));
    }

    @Override
    public void onADExpose() {
        Log.i("MYGDT", "onADExpose");
    }

    //视频奖励
    @Override
    public void onReward() {
        Log.i("MYGDT", "onReward");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("action", 77777);
        hashMap.put("code", GDTAdHelper.mRewardSlotId);
        TPlatformUtils.onResponseToCpp(new Hashon().fromHashMap(hashMap));
    }

    @Override
    public void onADClick() {
        // If getExts() has no clickUrl entry, get returns null, the cast still succeeds, and null
        // is logged.
        String clickUrl = (String) GDTAdHelper.rewardVideoAD.getExts().get("clickUrl");
        Log.i("MYGDT", "onADClick clickUrl: " + clickUrl);
    }

    @Override
    public void onVideoComplete() {
        Log.i("MYGDT", "onVideoComplete");
    }

    //视频广告关闭时
    @Override
    public void onADClose() {
        Log.i("MYGDT", "onADClose");
        // The current slot id is passed so the helper closes the view for that slot.
        GDTAdHelper.closeRewardAdvView(GDTAdHelper.mRewardSlotId);
    }

    @Override
    public void onError(AdError adError) {
        String str = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                adError.getErrorCode(),
                adError.getErrorMsg());
        // The user sees the error code and message as a toast before C++ is told of the failure.
        TToast.show(Cocos2dxActivity.getContext(), str);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("action", 66667);
        hashMap.put("code", GDTAdHelper.mRewardSlotId);
        TPlatformUtils.onResponseToCpp(new Hashon().fromHashMap(hashMap));
    }
}
