/*
 * Robolectric tests of the activity supplied by the base class. The splash layout must hold a
 * single text view after launch and be empty after 5000 ms of idling. The two ad layouts, reached
 * through static fields of TPlatformUtils, must switch their visibility independently.
 */
package com.bingkon.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnelia.tplatform.TPlatformUtils;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class StartTest extends GameTestBase {

    @Test
    public void launchShowsTheChannelsSplashUntilItsTimeIsOver() {
        System.out.println("AppActivity shows: " + shadowOf(activity.getWindow().getDecorView()).innerText());
        assertEquals(1, activity.mSplashLayout.getChildCount());
        // Only the ending of the text is checked, so the slot id must come last in the splash
        // view's text.
        assertTrue(((TextView) activity.mSplashLayout.getChildAt(0)).getText().toString().endsWith("887316427"));
        // The splash is expected to stay until this much idle time has passed.
        idle(5000);
        assertEquals(0, activity.mSplashLayout.getChildCount());
    }

    @Test
    public void adLayoutsShowAndHide() {
        LinearLayout layout320x50 = ReflectionHelpers.getStaticField(TPlatformUtils.class, "m_layoutAd_320_50");
        LinearLayout layout300x250 = ReflectionHelpers.getStaticField(TPlatformUtils.class, "m_layoutAd_300_250");
        TPlatformUtils.show_320_50_Ad(true);
        assertEquals(View.VISIBLE, layout320x50.getVisibility());
        assertEquals(View.GONE, layout300x250.getVisibility());
        TPlatformUtils.show_300_250_Ad(true);
        // Hiding the 320x50 layout must leave the 300x250 one visible, so each call may change
        // only its own layout.
        TPlatformUtils.show_320_50_Ad(false);
        assertEquals(View.GONE, layout320x50.getVisibility());
        assertEquals(View.VISIBLE, layout300x250.getVisibility());
        // The layouts must be built with the activity itself as their context.
        assertEquals(activity, layout320x50.getContext());
    }
}
