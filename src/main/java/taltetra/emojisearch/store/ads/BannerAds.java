/*
 * Shows a native ad in a container found by id, or hides the container when AdsManager says ads
 * are off. The container is kept in a static until onDestroy clears it.
 */
package taltetra.emojisearch.store.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import taltetra.emojisearch.store.managers.AdsManager;

/**
 * A 120-high native ad in a screen's banner container.
 */
public class BannerAds {

    private static ViewGroup container;

    public static void start(Activity activity, int containerId) {
        container = activity.findViewById(containerId);
        if (AdsManager.get().adsFree) {
            container.setVisibility(View.GONE);
            return;
        }
        NativeAds.start(activity, container, NativeAds.NATIVE_HEIGHT_120);
    }

    public static void onDestroy() {
        container = null;
    }
}
