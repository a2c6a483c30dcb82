// Stand-in for the StartApp (start.io) SDK: no ad is ever served.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.Collections;
import java.util.List;

/**
 * loadAd always fails at once and sets an error message, and getNativeAds is always empty.
 */
public class StartAppNativeAd extends Ad {
    public StartAppNativeAd(Context context) {
    }

    public void loadAd(NativeAdPreferences prefs, AdEventListener listener) {
        errorMessage = "No fill: ad service unreachable";
        listener.onFailedToReceiveAd(this);
    }

    public List<NativeAdDetails> getNativeAds() {
        return Collections.emptyList();
    }
}
