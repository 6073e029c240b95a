package com.tendcloud.tenddata;

import android.util.Log;

/** Stand-in for the TalkingData game analytics SDK, which no registry serves: it logs each event. */
public class TalkingDataGA {

    public static void onEvent(String eventId) {
        Log.i("TalkingDataGA", "onEvent " + eventId);
    }
}
