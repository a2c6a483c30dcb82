// Stand-in for the Facebook Audience Network SDK: no ad is ever served.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    private AbstractAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AbstractAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onError(this, new AdError());
    }
}
