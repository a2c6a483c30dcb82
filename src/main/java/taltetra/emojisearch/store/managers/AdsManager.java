package taltetra.emojisearch.store.managers;

import taltetra.emojisearch.puzzle.game.GameStorage;

/**
 * Ad settings. The maker's config server can't be had here, so the network orders are defaults
 * written in this class, with the network codes InterstitialAds and NativeAds use (1 facebook,
 * 3 startapp, 4 taltetra, 6 fyber, 7 amazon). Integer[], so that Arrays.asList(...).indexOf(id)
 * finds an entry.
 */
public class AdsManager {

    private static AdsManager instance;

    public boolean adsFree;
    /**
     * Minutes until PlayActivity's conversion pixel; 0 is off.
     */
    public int time;
    public Integer[] InterstitialAdTypes = {1, 7, 6, 3, 4};
    public Integer[] NativeAdTypes = {1, 3, 4};

    public static AdsManager get() {
        if (instance == null) {
            instance = new AdsManager();
            instance.adsFree = GameStorage.getInstance().adsFree;
        }
        return instance;
    }
}
