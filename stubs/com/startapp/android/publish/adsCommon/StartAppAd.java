// Stand-in for the StartApp (start.io) SDK: no ad is ever served.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

/**
 * Every load fails at once and isReady is always false. showAd reports adNotDisplayed to a
 * listener and otherwise does nothing.
 */
public class StartAppAd extends Ad {
    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public void loadAd(AdEventListener listener) {
        errorMessage = "No fill: ad service unreachable";
        listener.onFailedToReceiveAd(this);
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }

    public void showAd(AdDisplayListener listener) {
        listener.adNotDisplayed(this);
    }
}
