/*
 * Drives the reward-video calls of TPlatformUtils for providers 0 to 2 and compares the action
 * codes of the recorded JSON responses with SHOWN and CACHED_AND_SHOWN. It checks that showing
 * loads and plays, and that a prepared ad is shown without a new load. It also checks that a
 * preload does not show, and that callbacks of an earlier or replaced ad neither mark nor show the
 * current one.
 */
package com.bingkon.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dalnelia.sdk.GDTAdHelper;
import com.dalnelia.sdk.YQAdHelper;
import com.dalnelia.tplatform.TPlatformUtils;
import com.hytt.hyadxopensdk.interfoot.HyAdXOpenListener;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class RewardVideoTest extends GameTestBase {
    private static final List<Integer> SHOWN = Arrays.asList(55555, 77777, 88888);
    private static final List<Integer> CACHED_AND_SHOWN = Arrays.asList(66666, 55555, 77777, 88888);

    /**
     * Clears received after reading it, so each check sees only the responses since the previous
     * one.
     */
    private List<Integer> actions() throws JSONException {
        List<Integer> actions = new ArrayList<>();
        for (String resp : received) {
            actions.add(new JSONObject(resp).getInt("action"));
        }
        received.clear();
        return actions;
    }

    private JSONObject first() throws JSONException {
        // Reads without clearing, so actions() still sees this response.
        return new JSONObject(received.get(0));
    }

    @Test
    public void showVideoAdLoadsAndPlaysForEachProvider() throws JSONException {
        for (int provider = 0; provider < 3; provider++) {
            TPlatformUtils.showVideoAd("app", "slot" + provider, "user", provider);
            assertEquals(provider, first().getInt("ad_type"));
            assertEquals("slot" + provider, first().getString("code"));
            // The fourth response also carries the slot id of the request.
            assertEquals(new JSONObject(received.get(3)).getString("code"), "slot" + provider);
            assertEquals(CACHED_AND_SHOWN, actions());
        }
    }

    @Test
    public void aPreparedAdIsShownWithoutANewRequest() throws JSONException {
        // For provider 0 a prepare records nothing, and the show afterwards gives SHOWN, without
        // the leading 66666 of a fresh load.
        TPlatformUtils.doPrepareRewardAdv("app", "slot0", "user", 0);
        assertEquals(Arrays.asList(), actions());
        TPlatformUtils.showVideoAd("app", "slot0", "user", 0);
        assertEquals(SHOWN, actions());

        for (int provider = 1; provider < 3; provider++) {
            TPlatformUtils.doPrepareRewardAdv("app", "slot" + provider, "user", provider);
            // For providers 1 and 2 the prepare already answers 66666 with the request's type and
            // slot.
            assertEquals(provider, first().getInt("ad_type"));
            assertEquals("slot" + provider, first().getString("code"));
            assertEquals(Arrays.asList(66666), actions());
            TPlatformUtils.showVideoAd("app", "slot" + provider, "user", provider);
            assertEquals(SHOWN, actions());
        }
    }

    @Test
    public void preloadVideoAdCachesWithoutShowing() throws JSONException {
        // Only providers 0 and 1 are preloaded here.
        for (int provider = 0; provider < 2; provider++) {
            TPlatformUtils.preloadVideoAd("app", "slot" + provider, "user", provider);
            assertEquals(provider, first().getInt("ad_type"));
            assertEquals(Arrays.asList(66666), actions());
        }

        // A prepared ad waits for the next show: a preload does not show it.
        TPlatformUtils.doPrepareRewardAdv("app", "slot1", "user", 1);
        received.clear();
        TPlatformUtils.preloadVideoAd("app", "slot1", "user", 1);
        assertEquals(Arrays.asList(66666), actions());
    }

    @Test
    public void theCallbacksOfAPreparedAdActOnThatAdOnly() throws JSONException {
        // The user taps a prepared ad after it has been shown.
        TPlatformUtils.doPrepareRewardAdv("app", "slot1", "user", 1);
        // The listener is read by reflection so the test can fire its callbacks by hand later.
        RewardVideoADListener gdt = ReflectionHelpers.getField(GDTAdHelper.mPreparedVideoAD, "mListener");
        TPlatformUtils.showVideoAd("app", "slot1", "user", 1);
        // A click on the already shown prepared ad must not fail; nothing else is checked.
        gdt.onADClick();

        // An earlier prepared ad fills late, after a newer prepare that got no ad.
        TPlatformUtils.doPrepareRewardAdv("app", "slot1", "user", 1);
        gdt = ReflectionHelpers.getField(GDTAdHelper.mPreparedVideoAD, "mListener");
        // An empty slot id makes this newer prepare fail; the older listener's late onVideoCached
        // must then leave mIsPrepareReady false.
        TPlatformUtils.doPrepareRewardAdv("app", "", "user", 1);
        gdt.onVideoCached();
        assertFalse(GDTAdHelper.mIsPrepareReady);

        TPlatformUtils.doPrepareRewardAdv("app", "slot2", "user", 2);
        HyAdXOpenListener yq = ReflectionHelpers.getField(YQAdHelper.mPreparedVideoAD, "mListener");
        TPlatformUtils.doPrepareRewardAdv("app", "", "user", 2);
        // The same late fill for provider 2 is not taken as ready: the following show still loads
        // anew and gives CACHED_AND_SHOWN.
        yq.onAdFill(0, "fill", null);
        received.clear();
        TPlatformUtils.showVideoAd("app", "slot2", "user", 2);
        assertEquals(CACHED_AND_SHOWN, actions());
    }

    @Test
    public void aLateFillOfAnEarlierRequestNeitherMarksNorShowsTheNewerAd() throws JSONException {
        TPlatformUtils.showVideoAd("app", "slot1", "user", 1);
        RewardVideoADListener gdt = ReflectionHelpers.getField(GDTAdHelper.rewardVideoAD, "mListener");
        TPlatformUtils.showVideoAd("app", "", "user", 1);
        TPlatformUtils.showVideoAd("app", "slot2", "user", 2);
        HyAdXOpenListener yq = ReflectionHelpers.getField(YQAdHelper.mRewardVideoAd, "mListener");
        TPlatformUtils.showVideoAd("app", "", "user", 2);
        received.clear();

        // Both late fills still answer 66666, yet neither sets its provider's loaded flag.
        gdt.onVideoCached();
        yq.onAdFill(0, "fill", null);
        assertEquals(Arrays.asList(66666, 66666), actions());
        assertFalse(GDTAdHelper.videoCached);
        assertFalse(YQAdHelper.adLoaded);
    }

    @Test
    public void anEmptySlotIdFailsWith66667() throws JSONException {
        for (int provider = 0; provider < 3; provider++) {
            // An empty slot id answers with the empty code and the single action 66667 for every
            // provider.
            TPlatformUtils.showVideoAd("app", "", "user", provider);
            assertEquals("", first().getString("code"));
            assertEquals(Arrays.asList(66667), actions());
        }
    }
}
