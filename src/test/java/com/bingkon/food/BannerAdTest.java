/*
 * Checks that banners from the three providers share the activity's one banner layout, each
 * replacing the last. It also checks that the first argument of showBannerAd sets the layout's y
 * and that a failed request empties the layout.
 */
package com.bingkon.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalnelia.sdk.ADHelper;
import com.dalnelia.sdk.GDTAdHelper;
import com.dalnelia.sdk.YQAdHelper;
import com.dalnelia.tplatform.TPlatformUtils;

import org.junit.Test;

public class BannerAdTest extends GameTestBase {
    /**
     * Provider indices passed as the last argument of showBannerAd.
     */
    private static final int PANGLE = 0, GDT = 1, HYADX = 2;

    @Test
    public void eachProvidersBannerReplacesTheLastOneInTheSharedLayout() {
        FrameLayout layout = activity.mBannerLayout;
        TPlatformUtils.showBannerAd(10, "app", "pangle-slot", "user", PANGLE);
        assertEquals(1, layout.getChildCount());
        // A first argument of 10 moves the layout down to calc600500BannerTopY(10); the 0 in the
        // third call puts it back at y 0.
        assertTrue(layout.getY() > 0);
        assertEquals(ADHelper.calc600500BannerTopY(10), layout.getY(), 0f);

        TPlatformUtils.showBannerAd(10, "app", "gdt-slot", "user", GDT);
        // The new banner is added beside the old one, which goes only after 150 ms of looper time,
        // so the count is 2 and then 1.
        assertEquals(2, layout.getChildCount());
        idle(150);
        assertEquals(1, layout.getChildCount());
        assertSame(GDTAdHelper.nativeExpressADView, layout.getChildAt(0));

        TPlatformUtils.showBannerAd(0, "app", "hyadx-slot", "user", HYADX);
        assertEquals(1, layout.getChildCount());
        assertSame(YQAdHelper.mYQBannerView, layout.getChildAt(0));
        assertEquals(0f, layout.getY(), 0f);

        TPlatformUtils.showBannerAd(10, "app", "pangle-slot", "user", PANGLE);
        idle(150);
        assertEquals(1, layout.getChildCount());
        assertSame(ADHelper.mBannerView, layout.getChildAt(0));

        // Removing one slot hides every provider's banner view rather than detaching it.
        TPlatformUtils.removeBannerAd("app", "pangle-slot", "user");
        assertEquals(View.INVISIBLE, ADHelper.mBannerView.getVisibility());
        assertEquals(View.INVISIBLE, YQAdHelper.mYQBannerView.getVisibility());
        assertEquals(View.INVISIBLE, GDTAdHelper.nativeExpressADView.getVisibility());
    }

    @Test
    public void aFailedRequestClearsTheLayoutAndHyAdXFallsBackToPangle() {
        FrameLayout layout = activity.mBannerLayout;
        TPlatformUtils.showBannerAd(10, "app", "pangle-slot", "user", PANGLE);
        // An empty slot id fails the request, and the layout loses the banner shown before it.
        TPlatformUtils.showBannerAd(10, "app", "", "user", PANGLE);
        assertEquals(0, layout.getChildCount());

        TPlatformUtils.showBannerAd(10, "app", "pangle-slot", "user", PANGLE);
        TPlatformUtils.showBannerAd(10, "app", "", "user", GDT);
        assertEquals(0, layout.getChildCount());

        // A failed request for provider 2 shows provider 0's banner for its fixed slot id instead.
        TPlatformUtils.showBannerAd(10, "app", "", "user", HYADX);
        assertEquals(1, layout.getChildCount());
        assertEquals("Pangle banner YOUR_BU_BANNER_SLOT_ID", ((TextView) layout.getChildAt(0)).getText().toString());
    }
}
