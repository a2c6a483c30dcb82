/*
 * Preloads interstitials so one can be shown at a moment the caller chooses. start begins loading
 * the first network in AdsManager's InterstitialAdTypes. A failure passes down the list through
 * playNext, while a success only leaves a loaded SDK object or a ready flag in the static fields.
 * showNow scans those fields in a fixed priority and shows the first ready ad, then prepare clears
 * one-shot flags and calls start again so the next ad preloads. With withProgress, a
 * CountDownTimer polls showNow every second for up to 8 seconds behind a progress indicator.
 */
package taltetra.emojisearch.store.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DefaultAdListener;
import com.amazon.device.ads.InterstitialAd;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.fyber.Fyber;
import com.fyber.ads.AdFormat;
import com.fyber.requesters.InterstitialRequester;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.heyzap.sdk.ads.HeyzapAds;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.Arrays;

import taltetra.emojisearch.R;
import taltetra.emojisearch.store.debug.DebugCounters;
import taltetra.emojisearch.store.helpers.EventsHelper;
import taltetra.emojisearch.store.helpers.TaltetraAdsHelper;
import taltetra.emojisearch.store.helpers.Progress;
import taltetra.emojisearch.store.managers.AdsManager;

public abstract class InterstitialReadyAds {


    /**
     * The load methods fill this readiness state and showNow reads it. prepare clears the Taltetra
     * and Fyber entries, and resetAds clears all of them.
     */
    private static boolean taltetraAdsReady;
    private static boolean fyberReady;
    private static Intent fyberIntent;
    private static StartAppAd startAppAd;
    /**
     * Checked through isReady in showNow, so a loaded but unshown ad stays usable until a later
     * loadAmazon replaces it.
     */
    private static InterstitialAd amazonInterstitialAd;
    public static com.facebook.ads.InterstitialAd interFacebookAd;
    /**
     * Only set when start runs with withProgress. prepare cancels it once an ad has shown.
     */
    private static CountDownTimer countDownTimer;

    public static void start(final Activity activity, final boolean withProgress) {
        //Never show ads
        if (AdsManager.get().adsFree) {
            return;
        }

        EventsHelper.facebook(activity, "interstitial ads request");

        //Load first ad
        load(AdsManager.get().InterstitialAdTypes[0], activity);

        //Create a timer that check if an ad is loaded, when it does display it, only up to 8 seconds
        if(withProgress){
            Progress.show(activity, true);

            // Ticks every 1000 ms over 8000 ms, so showNow is tried up to about 8 times. On the
            // first success the timer cancels itself, bumps the debug counter and hides progress.
            // If nothing shows, onFinish hides progress, but the loads already started keep
            // running for a later showNow.
            countDownTimer = new CountDownTimer(8*1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    if (showNow(activity)){
                        cancel();
                        DebugCounters.save(" instCounter", DebugCounters.getInt(" instCounter")+1);
                        Progress.show(activity, false);
                    }
                }

                public void onFinish() {
                    Progress.show(activity, false);
                }
            }.start();
        }
    }

    /**
     * Uses the same ID mapping: 1 Facebook, 2 AdMob, 3 StartApp, 4 Taltetra, 6 Fyber, 7 Amazon, 9
     * Heyzap. Here, though, an unknown ID goes to playNext, so the chain skips it and continues.
     */
    public static void load(int ID, final Activity activity) {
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
        } else{
            Log.d("ASAS", "N/A");
            playNext(ID, activity);
        }
    }

    /**
     * The fetch starts before the status listener is set. Only a failed fetch advances the chain;
     * readiness is read later through InterstitialAd.isAvailable in showNow.
     */
    private static void loadHeyzap(final Activity activity) {
        com.heyzap.sdk.ads.InterstitialAd.fetch();
        com.heyzap.sdk.ads.InterstitialAd.setOnStatusListener(new HeyzapAds.OnStatusListener() {

            @Override
            public void onFailedToFetch(String s) {
                playNext(9, activity);
            }
            @Override
            public void onAudioStarted() {
            }

            @Override
            public void onAudioFinished() {
            }

            @Override
            public void onAvailable(String s) {
            }

            @Override
            public void onFailedToShow(String s) {
            }

            @Override
            public void onClick(String s) {
            }

            @Override
            public void onHide(String s) {
            }

            @Override
            public void onShow(String s) {
            }

        });
    }

    /**
     * Loads the entry after the first position of ID in InterstitialAdTypes; after the last entry
     * fails, nothing more loads. Example: with types {9, 1, 3}, a Heyzap fetch failure gives adPos
     * 0, so Facebook (1) loads next.
     */
    public static void playNext(int ID, final Activity activity) {
        //Get current ad position
        int adPos = Arrays.asList(AdsManager.get().InterstitialAdTypes).indexOf(ID);

        //If more ads, display next
        if (AdsManager.get().InterstitialAdTypes.length > adPos + 1) {
            load(AdsManager.get().InterstitialAdTypes[adPos + 1], activity);
        }
    }

    public static void loadFyber(final Activity activity) {
        Fyber.with(activity.getResources().getString(R.string.fyber_app_id), activity)
                .withSecurityToken(activity.getResources().getString(R.string.fyber_secret))
                .start();

        InterstitialRequester.create(new RequestCallback() {
            @Override
            public void onAdAvailable(Intent intent) {
                // The Intent is stored for showNow to launch rather than started here; fyberReady
                // and fyberIntent together mark Fyber as ready.
                Log.d("ASAS", "Offers are available");
                EventsHelper.facebook(activity, "interstitial fyber display");
                fyberReady = true;
                fyberIntent = intent;
            }

            @Override
            public void onAdNotAvailable(AdFormat adFormat) {
                Log.d("ASAS", "No ad available "+adFormat);
                InterstitialReadyAds.playNext(6, activity);
            }

            @Override
            public void onRequestError(RequestError requestError) {
                Log.d("ASAS", "Something went wrong with the request: " + requestError.getDescription());
                InterstitialReadyAds.playNext(6, activity);
            }
        }).request(activity);
    }

    public static void loadAmazon(final Activity activity) {
        AdRegistration.setAppKey(activity.getResources().getString(R.string.amazon_key));

        // Replaces any earlier Amazon ad. onAdLoaded only logs, because showNow checks isReady.
        amazonInterstitialAd = new InterstitialAd(activity);
        amazonInterstitialAd.setListener(new DefaultAdListener() {
            @Override
            public void onAdLoaded(Ad ad, AdProperties adProperties) {
                Log.i("ASAS", adProperties.getAdType().toString() + " ad loaded successfully.");
            }

            @Override
            public void onAdFailedToLoad(Ad ad, AdError error) {
                Log.w("ASAS", "Ad failed to load. Code: " + error.getCode() + ", Message: " + error.getMessage());
                InterstitialReadyAds.playNext(7, activity);
            }

            @Override
            public void onAdDismissed(Ad ad) {
                Log.i("ASAS", "Ad has been dismissed by the user.");
            }
        });
        amazonInterstitialAd.loadAd();
    }

    public static void loadFacebook(final Activity activity) {
        AdSettings.addTestDevice("5bace7b5774f6efaf46d2da6dcb8ceee");

        // Stored in the static field that showNow checks with isAdLoaded. Only onError does work,
        // moving the chain on to the next network.
        interFacebookAd = new com.facebook.ads.InterstitialAd(activity, activity.getResources().getString(R.string.facebook_interstitial));

        interFacebookAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                InterstitialReadyAds.playNext(1, activity);
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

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
        interFacebookAd.loadAd();
    }

    public static void loadStartApp(final Activity activity) {
        StartAppSDK.init(activity, activity.getResources().getString(R.string.startapp), false);
        StartAppAd.disableSplash();

        // Kept for the isReady check in showNow. A received ad needs no action; only a failed
        // receive advances the chain.
        startAppAd = new StartAppAd(activity);
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                InterstitialReadyAds.playNext(3, activity);
            }
        });
    }

    /**
     * Taltetra needs no network load here. The flag lets showNow fall back to
     * TaltetraAdsHelper.showInterstitial, and since that check comes last, it is used only when no
     * other network is ready.
     */
    public static void loadTaltetra(final Activity activity) {
        taltetraAdsReady = true;
    }


    public static void loadAdmob(final Activity activity) {
    }

    /**
     * Destroys the Facebook ad held in interFacebookAd, if one was created.
     */
    public static void onDestroy() {
        if (interFacebookAd != null) {
            interFacebookAd.destroy();
        }
    }

    /**
     * Invalidates the content view so it redraws when the activity resumes; a null activity is
     * ignored.
     */
    public static void onResume(final Activity activity){
        if (activity != null){
            View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            view.invalidate();
        }

    }

    // Shows the first ready ad; if showing one fails, the next network is tried
    public static boolean showNow(Activity activity){
        Log.d("DODA", "showNow: ");
        // The order of these checks sets priority: Heyzap, Facebook, Amazon, Fyber, StartApp, then
        // Taltetra.
        if (com.heyzap.sdk.ads.InterstitialAd.isAvailable()){
            com.heyzap.sdk.ads.InterstitialAd.display(activity);
            EventsHelper.facebook(activity, "interstitial heyzap display");

            prepare(activity);

            return true;
        }
        // If a show throws, the exception is swallowed and the scan falls through to the next
        // network's check.
        if (interFacebookAd != null && interFacebookAd.isAdLoaded()) {
            try {
                interFacebookAd.show();
                EventsHelper.facebook(activity, "interstitial facebook display");

                prepare(activity);

                return true;
            } catch (Exception e) {
            }
        }
        if (amazonInterstitialAd != null && amazonInterstitialAd.isReady()) {
            try {
                amazonInterstitialAd.showAd();
                EventsHelper.facebook(activity, "interstitial amazon display");

                prepare(activity);

                return true;
            } catch (Exception e) {
            }
        }
        // Both the flag and the Intent are required. prepare clears both after a show, so a stored
        // Intent is launched only once.
        if (fyberReady && fyberIntent != null){
            try {
                activity.startActivity(fyberIntent);
                EventsHelper.facebook(activity, "interstitial fyber display");

                prepare(activity);

                return true;
            } catch (Exception e) {
            }
        }
        if (startAppAd != null && startAppAd.isReady()) {
            try {
                startAppAd.showAd();
                EventsHelper.facebook(activity, "interstitial startapp display");

                prepare(activity);

                return true;
            } catch (Exception e) {
            }
        }
        // There is no try block here, so the flag alone decides, and an exception from the helper
        // would propagate out of showNow.
        if (taltetraAdsReady){
            TaltetraAdsHelper.showInterstitial(activity);
            EventsHelper.facebook(activity, "interstitial taltetra display");
            prepare(activity);
            return true;
        }

        // Returning false tells the polling timer to keep waiting.
        return false;
    }

    /**
     * Runs after each shown ad. It hides progress after a 1500 ms delay, stops the polling timer,
     * clears the one-shot Fyber and Taltetra readiness, and calls start without progress to
     * preload the next ad. The Facebook, Amazon and StartApp objects are left in place, and their
     * own ready checks decide whether they show again.
     */
    public static void prepare(Activity activity){
        Progress.showWithDelay(activity, false, 1500);
        if(countDownTimer != null) countDownTimer.cancel();
        taltetraAdsReady = false;
        fyberReady = false;
        fyberIntent = null;
        start(activity, false);
    }

    /**
     * Drops the stored readiness and SDK references, so none of them count as ready until new
     * loads run. Heyzap availability comes from its SDK and is not touched, and unlike onDestroy
     * this does not destroy the Facebook ad.
     */
    public static void resetAds(){
        taltetraAdsReady = false;
        fyberReady = false;
        fyberIntent = null;
        startAppAd = null;
        amazonInterstitialAd = null;
        interFacebookAd = null;
    }
}
