// Stand-in for the Amazon Mobile Ads SDK: no ad is ever served.
package com.amazon.device.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private DefaultAdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setListener(DefaultAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onAdFailedToLoad(this, new AdError("NETWORK_ERROR", "Ad service unreachable"));
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }
}
