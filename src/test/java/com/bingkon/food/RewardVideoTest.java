package com.bingkon.food;

import static org.junit.Assert.assertEquals;

import com.dalnelia.tplatform.TPlatformUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class RewardVideoTest extends GameTestBase {
    private static final List<Integer> SHOWN = Arrays.asList(55555, 77777, 88888);
    private static final List<Integer> CACHED_AND_SHOWN = Arrays.asList(66666, 55555, 77777, 88888);

    private List<Integer> actions() throws JSONException {
        List<Integer> actions = new ArrayList<>();
        for (String resp : received) {
            actions.add(new JSONObject(resp).getInt("action"));
        }
        received.clear();
        return actions;
    }

    private JSONObject first() throws JSONException {
        return new JSONObject(received.get(0));
    }

    @Test
    public void showVideoAdLoadsAndPlaysForEachProvider() throws JSONException {
        for (int provider = 0; provider < 3; provider++) {
            TPlatformUtils.showVideoAd("app", "slot" + provider, "user", provider);
            assertEquals(provider, first().getInt("ad_type"));
            assertEquals("slot" + provider, first().getString("code"));
            assertEquals(new JSONObject(received.get(3)).getString("code"), "slot" + provider);
            assertEquals(CACHED_AND_SHOWN, actions());
        }
    }

    @Test
    public void aPreparedAdIsShownWithoutANewRequest() throws JSONException {
        TPlatformUtils.doPrepareRewardAdv("app", "slot0", "user", 0);
        assertEquals(Arrays.asList(), actions());
        TPlatformUtils.showVideoAd("app", "slot0", "user", 0);
        assertEquals(SHOWN, actions());

        for (int provider = 1; provider < 3; provider++) {
            TPlatformUtils.doPrepareRewardAdv("app", "slot" + provider, "user", provider);
            assertEquals(provider, first().getInt("ad_type"));
            assertEquals("slot" + provider, first().getString("code"));
            assertEquals(Arrays.asList(66666), actions());
            TPlatformUtils.showVideoAd("app", "slot" + provider, "user", provider);
            assertEquals(SHOWN, actions());
        }
    }

    @Test
    public void preloadVideoAdCachesWithoutShowing() throws JSONException {
        for (int provider = 0; provider < 2; provider++) {
            TPlatformUtils.preloadVideoAd("app", "slot" + provider, "user", provider);
            assertEquals(provider, first().getInt("ad_type"));
            assertEquals(Arrays.asList(66666), actions());
        }
    }

    @Test
    public void anEmptySlotIdFailsWith66667() throws JSONException {
        for (int provider = 0; provider < 3; provider++) {
            TPlatformUtils.showVideoAd("app", "", "user", provider);
            assertEquals("", first().getString("code"));
            assertEquals(Arrays.asList(66667), actions());
        }
    }
}
