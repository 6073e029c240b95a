package com.dalnelia.tplatform;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's C++ side, which is not built here: under Robolectric (listed under
 * shadows= in robolectric.properties) it receives each TPlatformUtils.onJavaCallback and keeps
 * what it got, in order.
 */
@Implements(TPlatformUtils.class)
public class ShadowTPlatformUtils {
    public static final List<String> received = new ArrayList<>();

    @Implementation
    protected static void onJavaCallback(String resp) {
        Log.i("cpp", "onJavaCallback " + resp);
        received.add(resp);
    }
}
