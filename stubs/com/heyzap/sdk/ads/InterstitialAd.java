// Stand-in for the Heyzap SDK: no ad is ever available.
package com.heyzap.sdk.ads;

import android.app.Activity;

/**
 * fetch reports a failed fetch to any listener that is set, and nothing ever becomes available or
 * displays.
 */
public class InterstitialAd {
    private static HeyzapAds.OnStatusListener listener;

    public static void fetch() {
        if (listener != null) {
            listener.onFailedToFetch("default");
        }
    }

    public static void setOnStatusListener(HeyzapAds.OnStatusListener statusListener) {
        listener = statusListener;
    }

    public static boolean isAvailable() {
        return false;
    }

    public static void display(Activity activity) {
    }
}
