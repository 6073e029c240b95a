/*
 * Checks the responses a full-screen ad load records and when YQAdHelper's splash leaves the
 * splash layout.
 */
package com.bingkon.food;

import static org.junit.Assert.assertEquals;

import com.dalnelia.sdk.ADHelper;
import com.dalnelia.sdk.YQAdHelper;

import java.util.Arrays;

import org.junit.Test;

public class FullScreenAndSplashAdTest extends GameTestBase {

    @Test
    public void aFullScreenAdShowsItselfOnceCached() {
        // No idle is needed: all four responses are recorded within the load call.
        ADHelper.loadFullScreenAd("app", "slot");
        assertEquals(Arrays.asList("55555", "55555", "66666", "66666"), received);
    }

    @Test
    public void theHyAdXSplashIsCleared8sAfterShow() {
        idle(5000);
        YQAdHelper.showSplashAdv();
        assertEquals(1, activity.mSplashLayout.getChildCount());
        // Boundary: the splash is still there 7999 ms after show and gone at 8000.
        idle(7999);
        assertEquals(1, activity.mSplashLayout.getChildCount());
        idle(1);
        assertEquals(0, activity.mSplashLayout.getChildCount());
    }
}
