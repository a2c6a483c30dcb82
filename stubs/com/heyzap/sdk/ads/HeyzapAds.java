// Stand-in for the Heyzap SDK: no ad is ever available.
package com.heyzap.sdk.ads;

public class HeyzapAds {
    public interface OnStatusListener {
        void onShow(String tag);

        void onClick(String tag);

        void onHide(String tag);

        void onFailedToShow(String tag);

        void onAvailable(String tag);

        void onFailedToFetch(String tag);

        void onAudioStarted();

        void onAudioFinished();
    }
}
