package taltetra.emojisearch.store.helpers;

import android.app.Activity;

import taltetra.emojisearch.store.ads.InterstitialReadyAds;

public class AdsHelper {

    /**
     * Loads the ready interstitials, so a later InterstitialReadyAds.showNow has one to show.
     */
    public static void click(Activity activity) {
        InterstitialReadyAds.start(activity, false);
    }
}
