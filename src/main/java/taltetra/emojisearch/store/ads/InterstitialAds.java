/*
 * Shows one interstitial ad at once, trying ad networks in the order held in AdsManager's
 * InterstitialAdTypes. start picks the first network ID, play dispatches that ID to a per-network
 * loader, and each loader shows its ad as soon as the SDK reports it loaded. When a network fails
 * to load or throws on show, its callback calls playNext with that network's own ID, which moves
 * on to the next entry. The chain ends when an ad shows or the list runs out. The Facebook ad
 * object is kept in a static field so onDestroy can release it.
 */
package taltetra.emojisearch.store.ads;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DefaultAdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.fyber.Fyber;
import com.fyber.ads.AdFormat;
import com.fyber.requesters.InterstitialRequester;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.Arrays;

import taltetra.emojisearch.R;
import taltetra.emojisearch.store.helpers.EventsHelper;
import taltetra.emojisearch.store.helpers.TaltetraAdsHelper;
import taltetra.emojisearch.store.managers.AdsManager;

public abstract class InterstitialAds {

    /**
     * Holds the Facebook interstitial built by the latest loadFacebook call; each call replaces
     * it, and onDestroy destroys only the instance held here.
     */
    public static InterstitialAd interFacebookAd;
    public static boolean startedOnce;

    public static void start(final Activity activity) {
        //Never show ads
        if (AdsManager.get().adsFree) {
            return;
        }

        EventsHelper.facebook(activity, "interstitial ads request");

        // Index 0 is read with no length check, so InterstitialAdTypes must hold at least one
        // entry whenever ads are on.
        play(AdsManager.get().InterstitialAdTypes[0], activity);
    }

    /**
     * Maps IDs to loaders: 1 Facebook, 2 AdMob, 3 StartApp, 4 Taltetra, 6 Fyber, 7 Amazon, 9
     * Heyzap. Any other ID matches no branch, so nothing loads and the chain stops without trying
     * later entries.
     */
    public static void play(int ID, final Activity activity) {
        if (ID == 2) {
            Log.d("ASAS", "ADMOB");
            loadAdmob(activity);
        } else if (ID == 7) {
            Log.d("ASAS", "AMAZON");
            loadAmazon(activity);
        } else if (ID == 1) {
            Log.d("ASAS", "FACEBOOK");
            loadFacebook(activity);
        } else if (ID == 6) {
            Log.d("ASAS", "FYBER");
            loadFyber(activity);
        } else if (ID == 4) {
            Log.d("ASAS", "TALTETRA");
            loadTaltetra(activity);
        } else if (ID == 3) {
            Log.d("ASAS", "STARTAPP");
            loadStartApp(activity);
        } else if (ID == 9) {
            Log.d("ASAS", "HEYZAP");
            loadHeyzap(activity);
        }
    }

    /**
     * Displays straight away with no listener registered, so this path never calls playNext.
     */
    private static void loadHeyzap(Activity activity) {
        com.heyzap.sdk.ads.InterstitialAd.display(activity);
    }

    /**
     * Finds the first position of ID in InterstitialAdTypes and plays the entry after it. Example:
     * with types {1, 7, 3}, a Facebook failure calls playNext(1), adPos is 0, and 3 > 1, so Amazon
     * (7) plays; playNext(3) gives adPos 2, and 3 > 3 is false, so the chain stops.
     */
    public static void playNext(int ID, final Activity activity) {
        //Get current ad position
        int adPos = Arrays.asList(AdsManager.get().InterstitialAdTypes).indexOf(ID);

        //If more ads, display next
        if (AdsManager.get().InterstitialAdTypes.length > adPos + 1) {
            play(AdsManager.get().InterstitialAdTypes[adPos + 1], activity);
        }
    }

    public static void loadAmazon(final Activity activity) {
        // The app key is registered before the ad is created and loaded.
        AdRegistration.setAppKey(activity.getResources().getString(R.string.amazon_key));

        final com.amazon.device.ads.InterstitialAd amazonInterstitialAd = new com.amazon.device.ads.InterstitialAd(activity);
        amazonInterstitialAd.setListener(new DefaultAdListener() {
            @Override
            public void onAdLoaded(Ad ad, AdProperties adProperties) {
                Log.i("ASAS", adProperties.getAdType().toString() + " ad loaded successfully.");

                try {
                    amazonInterstitialAd.showAd();
                    EventsHelper.facebook(activity, "interstitial amazon display");
                } catch (Exception e) {
                    e.printStackTrace();
                    InterstitialAds.playNext(7, activity);
                }
            }

            @Override
            public void onAdFailedToLoad(Ad ad, AdError error) {
                Log.w("ASAS", "Ad failed to load. Code: " + error.getCode() + ", Message: " + error.getMessage());
                InterstitialAds.playNext(7, activity);
            }

            @Override
            public void onAdDismissed(Ad ad) {
                Log.i("ASAS", "Ad has been dismissed by the user.");
            }
        });
        amazonInterstitialAd.loadAd();
    }

    public static void loadFacebook(final Activity activity) {
        // The listener closes over this local, so show() acts on this instance even if a later
        // call replaces interFacebookAd.
        final InterstitialAd interAd = new InterstitialAd(activity, activity.getResources().getString(R.string.facebook_interstitial));

        interAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                InterstitialAds.playNext(1, activity);
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                try {
                    interAd.show();
                } catch (Exception e) {

                    InterstitialAds.playNext(1, activity);
                }
            }

            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                // The display event is logged only once Facebook confirms the ad is on screen, not
                // when show() is called.
                EventsHelper.facebook(activity, "interstitial facebook display");
            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
            }
        });
        interFacebookAd = interAd;
        interAd.loadAd();
    }


    public static void loadStartApp(final Activity activity) {
        // StartApp is initialized and its splash is disabled on every call, before the ad object
        // is created.
        StartAppSDK.init(activity, activity.getResources().getString(R.string.startapp), false);
        StartAppAd.disableSplash();

        final StartAppAd startAppAd = new StartAppAd(activity);
        // A received ad is shown at once; a failed receive moves the chain on to the next network.
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                startAppAd.showAd();
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                InterstitialAds.playNext(3, activity);
            }
        });

        // showAd is also called directly after loadAd, with a listener that logs the display
        // event. adNotDisplayed does nothing, so it does not advance the chain.
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
            }

            @Override
            public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                EventsHelper.facebook(activity, "interstitial startapp display");
            }

            @Override
            public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {
            }

            @Override
            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
            }
        });
    }

    public static void loadFyber(final Activity activity) {
        // Fyber is started with the app ID and security token before the interstitial request is
        // made.
        Fyber.with(activity.getResources().getString(R.string.fyber_app_id), activity)
                .withSecurityToken(activity.getResources().getString(R.string.fyber_secret))
                .start();

        InterstitialRequester.create(new RequestCallback() {
            @Override
            public void onAdAvailable(Intent intent) {
                Log.d("ASAS", "Offers are available");
                EventsHelper.facebook(activity, "interstitial fyber display");
                activity.startActivity(intent);
            }

            @Override
            public void onAdNotAvailable(AdFormat adFormat) {
                Log.d("ASAS", "No ad available");
                InterstitialAds.playNext(6, activity);
            }

            @Override
            public void onRequestError(RequestError requestError) {
                Log.d("ASAS", "Something went wrong with the request: " + requestError.getDescription());
                InterstitialAds.playNext(6, activity);
            }
        }).request(activity);
    }

    public static void loadTaltetra(final Activity activity) {
        // Counts as shown every time: the event is logged before
        // TaltetraAdsHelper.showInterstitial, and no path here calls playNext.
        EventsHelper.facebook(activity, "interstitial taltetra display");
        TaltetraAdsHelper.showInterstitial(activity);
    }

    public static void loadAdmob(final Activity activity) {
    }

    /**
     * Call this from the host's teardown. It does nothing if loadFacebook never ran.
     */
    public static void onDestroy() {
        if (interFacebookAd != null) {
            interFacebookAd.destroy();
        }
    }

}
