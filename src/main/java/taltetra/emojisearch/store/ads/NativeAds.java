/*
 * Shows one native ad inside a caller-supplied container by trying ad networks in the order given
 * by AdsManager's NativeAdTypes, starting with the first entry. The facebook and startapp loaders
 * hand off to the next network through playNext when the size code is not supported or the network
 * reports a failure. The facebook loader renders the SDK's own template. The startapp and in-house
 * (taltetra) loaders fill an inflated 300 or 120 layout with images, text and a store-opening
 * button. The dialog helpers and onCreateViewHolder call start to place such an ad in a dialog or
 * in a list cell, and nothing is requested when AdsManager reports adsFree.
 */
package taltetra.emojisearch.store.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.Arrays;
import java.util.Iterator;

import taltetra.emojisearch.R;
import taltetra.emojisearch.puzzle.view.MenuActivity;
import taltetra.emojisearch.store.helpers.EventsHelper;
import taltetra.emojisearch.store.helpers.TaltetraAdsHelper;
import taltetra.emojisearch.store.managers.AdsManager;

public abstract class NativeAds {
    /**
     * Size codes passed as nativeSize. Any other value makes the facebook and startapp loaders
     * skip to the next network, and makes loadTaltetra show nothing.
     */
    public static final int NATIVE_HEIGHT_120 = 2;

    public static final int NATIVE_HEIGHT_300 = 1;

    public static final int AD_INDEX =2;



    /**
     * Convenience entry point that treats the request as a regular placement, with isMiss false.
     */
    public static void start(final Activity activity, final ViewGroup adsContainer, final int nativeSize
           ){
        start(activity,adsContainer,nativeSize,false);
    }

    /**
     * Returns before logging or loading anything when the user is ad-free. Otherwise it records a
     * request event and begins the fallback chain at index 0 of NativeAdTypes. isMiss is forwarded
     * down the chain, but only the facebook loader reads it.
     */
    public static void start(final Activity activity, final ViewGroup adsContainer, final int nativeSize, boolean isMiss
    ){
        if(AdsManager.get().adsFree ) return ;
        EventsHelper.facebook(activity,"native ads request");
         load(AdsManager.get().NativeAdTypes[0], activity,adsContainer, nativeSize,isMiss);
    }

    public static void load(int type, Activity activity, ViewGroup adsContainer, int nativeSize) {
        load(type,activity,adsContainer,nativeSize,false);
    }

    /**
     * Dispatches on a network code from NativeAdTypes. A code outside the switch does nothing and
     * does not continue the chain. isMiss is passed only to the facebook branch.
     */
    public static void load(int type, Activity activity, ViewGroup adsContainer, int nativeSize, boolean isMiss) {

        // network types: 1 facebook, 2 admob, 3 startapp, 4 taltetra
        switch (type) {

            case 2: {
                loadAdmob(activity,adsContainer,nativeSize);
                break;
            }

            case 1:{
                loadFacebook(activity,adsContainer,nativeSize,isMiss);
                break;
            }

            case 3: {
                loadStartApp(activity,adsContainer,nativeSize);
                break;
            }

            case 4: {
                loadTaltetra(activity,adsContainer,nativeSize);
                break;
            }


        }
    }

    /**
     * Moves the fallback chain forward. It looks up lastType's position in NativeAdTypes with
     * indexOf and loads the entry after it only when such an entry exists, so a failure at the
     * last network ends the chain. Each loader passes its own fixed code here: 1 for facebook and
     * 3 for startapp.
     */
    public static void playNext(int lastType, Activity activity, ViewGroup adsContainer, int nativeSize ) {
        int curIndex = Arrays.asList(AdsManager.get().NativeAdTypes).indexOf(lastType);
        final int size = AdsManager.get().NativeAdTypes.length;
        if( size > curIndex + 1){
            int type =AdsManager.get().NativeAdTypes[curIndex + 1];
            load(type, activity, adsContainer, nativeSize);
        }
    }

    private static void loadAdmob(final Activity activity, final ViewGroup adsContainer, final int nativeSize) {



    }






    /**
     * Same as the four-argument form with the regular (non-miss) placement.
     */
    public static void loadFacebook(final Activity activity, final ViewGroup adsContainer, int nativeSize)
    {
        loadFacebook( activity,  adsContainer,  nativeSize,false);
    }
    /**
     * Maps the size code to a facebook template height. The request is made only for
     * NATIVE_HEIGHT_300 or NATIVE_HEIGHT_120.
     */
    public static void loadFacebook(final Activity activity, final ViewGroup adsContainer, int nativeSize, boolean isMiss)
    {
        NativeAdView.Type nativeAdType = null;
        switch (nativeSize){
            case  NATIVE_HEIGHT_300:{
                nativeAdType = NativeAdView.Type.HEIGHT_300;
                break;
            }
            case  NATIVE_HEIGHT_120:{
                nativeAdType = NativeAdView.Type.HEIGHT_120;
                break;
            }

        }
        // An unsupported size code never reaches the network and falls through to the next entry
        // in NativeAdTypes.
        if(nativeAdType == null){
            playNext(1,activity,adsContainer,nativeSize);
            return;
        }


        final NativeAdView.Type finalNativeAdType = nativeAdType;
        // Clears any previous ad before the asynchronous request, so the container stays empty
        // until onAdLoaded fills it.
        adsContainer.removeAllViews();

        // isMiss selects which placement id string resource the request is made against.
        final NativeAd nativeAd = new NativeAd(activity,activity.getString( isMiss ? R.string.facebook_misscall_native : R.string.facebook_native) );
        nativeAd.setAdListener(new AbstractAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {

                super.onError(ad, adError);
                // A failed load continues the chain from facebook's position, with lastType 1.
                playNext(1,activity,adsContainer,nativeSize);
            }

            @Override
            public void onAdLoaded(Ad ad) {

                super.onAdLoaded(ad);

                EventsHelper.facebook(activity,"native facebook display");
                // Builds the view from the SDK template matching the height chosen above.
                final View adView = NativeAdView.render(activity, nativeAd, finalNativeAdType );


                // Clears the container again because it was emptied before the request and is
                // refilled only here, with a grey background behind the template.
                if(adsContainer != null) {
                    adsContainer.removeAllViews();
                    adsContainer.setBackgroundColor(Color.parseColor("#F5F5F5"));

                    adsContainer.addView(adView);
                }
            }




            @Override
            public void onAdClicked(Ad ad) {
                super.onAdClicked(ad);

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                super.onInterstitialDisplayed(ad);

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                super.onInterstitialDismissed(ad);

            }



            @Override
            public void onLoggingImpression(Ad ad) {
                super.onLoggingImpression(ad);



            }
        });


        // Starts the asynchronous request, so the container is filled or the chain continues only
        // later, from the listener.
        nativeAd.loadAd();
    }

    /**
     * Initialises the startapp SDK with the app id resource on every call, then requests one
     * native ad. On success it fills a layout inflated here for the size code.
     */
    private static void loadStartApp(final Activity activity, final ViewGroup container, int nativeSize)
    {

        StartAppSDK.init(activity, (activity.getResources().getString(R.string.startapp) ), false);
        StartAppAd.disableSplash();

        StartAppNativeAd startAppNativeAd = new StartAppNativeAd(activity);

        NativeAdPreferences prefs = null;
        View view = null;

        switch (nativeSize){
            case  NATIVE_HEIGHT_300:{
                // LayoutInflater is used to create the custom layout from the XML
                view = LayoutInflater.from(activity).inflate(R.layout.taltetra_native_300, null);


                // NativeAdPreferences define how the start.io ad content returns
                prefs = new NativeAdPreferences()
                        .setAdsNumber(1)                // Load a single native ad
                        .setAutoBitmapDownload(true)    // Retrieve the Bitmaps
                        .setPrimaryImageSize(1)
                        .setSecondaryImageSize(3);
                break;
            }

            case  NATIVE_HEIGHT_120:{
                // LayoutInflater is used to create the custom layout from the XML
                view = LayoutInflater.from(activity).inflate(R.layout.taltetra_native_120, null);

                // NativeAdPreferences define how the start.io ad content returns
                prefs = new NativeAdPreferences()
                        .setAdsNumber(1)                // Load a single native ad
                        .setAutoBitmapDownload(true)    // Retrieve the Bitmaps
                        .setPrimaryImageSize(1)
                        .setSecondaryImageSize(1);
                break;
            }
        }



        // Only the two known size codes set both prefs and view. Anything else passes on to the
        // next network with lastType 3, without a request.
        if( prefs == null || view == null){
            playNext(3,activity,container,nativeSize);
            return;
        }

        final View finalV = view;
        // The listener captures finalV, so the same inflated layout is the one filled and added
        // when the ad arrives.
        startAppNativeAd.loadAd(prefs, new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {

                Log.d("asas", "onReceiveAd: ");
                EventsHelper.facebook(activity,"native startapp display");

                // Only the first returned ad is used, because the loop body ends in a break.
                Iterator<NativeAdDetails> iter = startAppNativeAd.getNativeAds().iterator();
                while (iter.hasNext()) {
                    final NativeAdDetails item = iter.next();





                    // The container is cleared only once an ad has actually arrived, so any
                    // earlier content stays visible during loading.
                    container.removeAllViews();

                    ImageView wallpaper = null;
                    ImageView logo = null;
                    TextView title = null;
                    TextView description = null;
                    Button cta = null;

                    // create the image view receiver
                    switch (nativeSize){
                        case  NATIVE_HEIGHT_300:{
                            logo = finalV.findViewById(R.id.logo);
                            wallpaper = finalV.findViewById(R.id.main_image);
                            title = finalV.findViewById(R.id.appName);
                            description = finalV.findViewById(R.id.appDescription);
                            cta = finalV.findViewById(R.id.button);
                            break;
                        }

                        case  NATIVE_HEIGHT_120:{
                            logo = finalV.findViewById(R.id.logo);
                            wallpaper = finalV.findViewById(R.id.main_image);
                             title = finalV.findViewById(R.id.appName);
                            description = finalV.findViewById(R.id.appDescription);
                            cta = finalV.findViewById(R.id.button);
                            break;
                        }
                    }




                    // assign the views from the layout to the Native Ad
                    if(wallpaper != null)      Picasso.with(activity).load(item.getSecondaryImageUrl()).into(wallpaper);
                    // Only main_image is null-checked. Logo, title, description and button are
                    // used directly, so both layouts must contain those ids.
                    Picasso.with(activity).load(item.getImageUrl()).into(logo);
                    title.setText(item.getTitle());
                    description.setText(item.getDescription());
                    cta.setText("download");
                    cta.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reports the click to startapp before opening the store page for the
                            // ad's package.
                            item.sendClick(activity);
                            TaltetraAdsHelper.go2Store(activity,item.getPackacgeName());

                        }
                    });

                    // report the impression of the shown ad
                    item.sendImpression(activity);

                    // add the layout to the container
                    container.addView(finalV);


                    // let the loop break up after first ad is ready
                    break;
                }

            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {

                // A failed load continues the chain from startapp's position, with lastType 3.
                Log.d("asas", "onFailedToReceiveAd: "+ad.getErrorMessage());
                playNext(3,activity,container,nativeSize);

            }
        });
    }

    /**
     * Shows an in-house ad chosen by TaltetraAdsHelper. This loader never calls playNext, so when
     * it has nothing to show the container is left as it is or empty.
     */
    private static void loadTaltetra(final Activity activity, final ViewGroup container, int nativeSize)
    {
        final TaltetraAds taltetraAds = TaltetraAdsHelper.getNextRandomAds(activity);
        // With no in-house ad available it returns before touching the container.
        if(taltetraAds == null) return ;
        // The container is cleared before the size check, so an unsupported size code leaves it
        // empty.
        container.removeAllViews();

        View view = null;

        switch (nativeSize){
            case  NATIVE_HEIGHT_300:{
                // LayoutInflater is used to create the custom layout from the XML
                view = LayoutInflater.from(activity).inflate(R.layout.taltetra_native_300, null);

                break;
            }

            case  NATIVE_HEIGHT_120:{
                // LayoutInflater is used to create the custom layout from the XML
                view = LayoutInflater.from(activity).inflate(R.layout.taltetra_native_120, null);


                break;
            }
        }


        // Reached with a null view only for size codes other than the two handled above.
        if(view == null) return ;




        // The display event is logged before the views are filled, as soon as both an ad and a
        // layout exist.
        EventsHelper.facebook(activity,"native taltetra display");

        ImageView wallpaper = null;
        ImageView logo = null;
        TextView title = null;
        TextView description = null;
        Button cta = null;

        // create the image view receiver
        switch (nativeSize){
            case  NATIVE_HEIGHT_300:{
                logo = view.findViewById(R.id.logo);
                wallpaper = view.findViewById(R.id.main_image);
                title = view.findViewById(R.id.appName);
                description = view.findViewById(R.id.appDescription);
                cta = view.findViewById(R.id.button);
                break;
            }

            case  NATIVE_HEIGHT_120:{
                logo = view.findViewById(R.id.logo);
                wallpaper = view.findViewById(R.id.main_image);
                title = view.findViewById(R.id.appName);
                description = view.findViewById(R.id.appDescription);
                cta = view.findViewById(R.id.button);
                break;
            }
        }




        // assign the views from the layout to the Native Ad
        if(wallpaper != null)      Picasso.with(activity).load(taltetraAds.getImage()).into(wallpaper);
        Picasso.with(activity).load(taltetraAds.getLogo()).into(logo);
        title.setText(taltetraAds.getName());
        description.setText(taltetraAds.getDescription());
        // The button label comes from the ad's own action text rather than a fixed string.
        cta.setText(taltetraAds.getActionText());
        cta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TaltetraAdsHelper.go2Store(activity,taltetraAds.getPackageName());
            }
        });




        // add the layout to the container
        container.addView(view);
    }

    /**
     * Builds a modal dialog around an ad container with three buttons. More-apps dismisses the
     * dialog and opens MenuActivity's app list. Button A only dismisses it. Button B dismisses it
     * and then runs r.
     */
    public static void dialog(Activity activity, String title, String content, Runnable r){

        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.ads_dialog,null);
        final Dialog dialog = new Dialog(activity,R.style.MyCustomDialog);
        dialog.setContentView (dialogView);
        // The dialog is not cancelable, so one of its buttons has to close it.
        dialog.setCancelable (false);


        final LinearLayout adsContainer = dialogView.findViewById(R.id.ads_cont);
        final TextView header = dialogView.findViewById(R.id.header);
        final TextView body = dialogView.findViewById(R.id.body);
        final Button buttonA = dialogView.findViewById(R.id.button_a);
        final Button buttonB = dialogView.findViewById(R.id.button_b);
        final Button buttonMoreApps = dialogView.findViewById(R.id.button_more_apps);



        header.setText(title);
        body.setText(content);

        buttonMoreApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog != null){
                    dialog.dismiss();
                    // The cast fails when the activity is not a MenuActivity. The resulting
                    // exception is caught and printed after the dialog has already been dismissed.
                    try {
                        ((MenuActivity)activity).showOurApps(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        buttonA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog != null){
                    dialog.dismiss();
                }
            }
        });

        buttonB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog != null) {
                    dialog.dismiss();
                }
                // r runs only on button B, after the dismiss call.
                r.run();
            }

        });




        // The ad request starts before show and completes asynchronously into ads_cont. When the
        // user is ad-free the container simply stays empty.
        start(activity,adsContainer,NATIVE_HEIGHT_300);


        dialog.show();
    }

    /**
     * Uses the same dialog layout as dialog, but as a single-button notice whose OK button only
     * dismisses it.
     */
    public static void dialogInfo(Activity activity, String title, String content, Runnable r){

        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.ads_dialog,null);
        final Dialog dialog = new Dialog(activity,R.style.MyCustomDialog);
        dialog.setContentView (dialogView);
        dialog.setCancelable (false);


        final LinearLayout adsContainer = dialogView.findViewById(R.id.ads_cont);
        final TextView header = dialogView.findViewById(R.id.header);
        final TextView body = dialogView.findViewById(R.id.body);
        final Button buttonA =  dialogView.findViewById(R.id.button_a);
        final Button buttonB =  dialogView.findViewById(R.id.button_b);
        final Button buttonMoreApps =  dialogView.findViewById(R.id.button_more_apps);


        // INVISIBLE rather than GONE keeps the hidden buttons' space in the layout, so button B
        // stays in its usual position.
        buttonA.setVisibility(View.INVISIBLE);
        buttonMoreApps.setVisibility(View.INVISIBLE);



        header.setText(title);
        body.setText(content);
        buttonB.setText(android.R.string.ok);


        buttonB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog != null){
                    dialog.dismiss();
                }
            }

        });




        start(activity,adsContainer,NATIVE_HEIGHT_300);


        dialog.show();
    }


    /**
     * Creates list item views for an adapter. viewType 0 inflates layoutResId as a regular row,
     * viewType 1 creates an empty FrameLayout and starts an ad load into it, and any other
     * viewType returns null.
     */
    public static View onCreateViewHolder(final Activity activity, final ViewGroup parent, int viewType, int layoutResId, final int nativeSize ){
        View view = null;
        switch (viewType){

            // regular item
            case 0: {
                 // attachToRoot is false so that the parent list, not the inflater, attaches the
                 // row while the parent's layout params still apply.
                 view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
                break;
            }

            // ad container
            case 1:{
                 // The ad cell starts empty and is filled later by whichever network in the chain
                 // succeeds, if any.
                 view = new FrameLayout(activity);
                start(activity,(ViewGroup) view,nativeSize);
                 break;
            }


        }

        return view;
    }
}
