/*
 * Connects the app to the Fyber offer wall. start initialises the SDK with the app id and security
 * token and, when offers exist, launches the wall with request code 1234. The host activity must
 * forward its onActivityResult here, where a 1234 result asks Fyber for newly earned currency,
 * adds it to CoinsManager and then runs endAction on the UI thread. set and updatePoints show the
 * coin balance in the screen's toolbar_container. Tapping the coin view, or calling show, opens
 * StoreActivity on its OFFERWALL screen with request code 9003.
 */
package taltetra.emojisearch.store.ads;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fyber.Fyber;
import com.fyber.ads.AdFormat;
import com.fyber.currency.VirtualCurrencyErrorResponse;
import com.fyber.currency.VirtualCurrencyResponse;
import com.fyber.requesters.OfferWallRequester;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.fyber.requesters.VirtualCurrencyCallback;
import com.fyber.requesters.VirtualCurrencyRequester;

import taltetra.emojisearch.R;
import taltetra.emojisearch.store.StoreActivity;
import taltetra.emojisearch.store.helpers.EventsHelper;
import taltetra.emojisearch.store.helpers.PixelHelper;
import taltetra.emojisearch.store.helpers.SubscriptionHelper;
import taltetra.emojisearch.store.managers.CoinsManager;

/**
 * התחברות ל-offerwall.
 */
public class Offerwall {


    //initialize the SDK
    public static void start(final Activity activity) {

        // The SDK must be started with the security token before the requester below is created in
        // the same call.
        Fyber.with(activity.getResources().getString(R.string.fyber_app_id), activity)
                .withSecurityToken(activity.getResources().getString(R.string.fyber_secret)).start();


// request offers
        final String LOG_TAG = "ASAS";
        OfferWallRequester.create(new RequestCallback() {
            @Override
            public void onAdAvailable(Intent intent) {
                // The 1234 request code is what onActivityResult matches to query the reward. The
                // other two outcomes are only logged.
                activity.startActivityForResult(intent,1234);
                Log.d(LOG_TAG, "Offers are available");
            }
            @Override
            public void onAdNotAvailable(AdFormat adFormat) {
                Log.d(LOG_TAG, "No ad available");
            }
            @Override
            public void onRequestError(RequestError requestError) {
                Log.d(LOG_TAG, "onRequestError " + requestError);
            }
        }).request(activity);
    }



    /**
     * Ignores every request code except 1234, so results from other screens pass through
     * untouched.
     */
    public static void onActivityResult(final Activity activity, final Runnable endAction, int requestCode, int resultCode, Intent data){



        if(requestCode == 1234){



            VirtualCurrencyRequester.create( new VirtualCurrencyCallback() {
                @Override
                public void onSuccess(final VirtualCurrencyResponse virtualCurrencyResponse) {
                    final double deltaOfCoins = virtualCurrencyResponse.getDeltaOfCoins();
                    // Add the delta of coins to your balance
                    Log.d("ASAS", "deltaOfCoins: "+deltaOfCoins);
                    // A positive delta triggers PixelHelper.SWD(3). Otherwise
                    // StoreActivity.openMenuOnExit runs only when SubscriptionHelper.needBlock()
                    // is true.
                    if(deltaOfCoins > 0) PixelHelper.SWD(3);

                    else if(SubscriptionHelper.needBlock()) StoreActivity.openMenuOnExit(activity);

                    // The cast truncates toward zero, so a delta of 2.9 adds 2 coins and a delta
                    // of 0 adds nothing.
                    CoinsManager.get().addPoints((int)deltaOfCoins);
                    // endAction runs only after a successful response. The two error callbacks
                    // below only log and never run it.
                    activity.runOnUiThread(endAction);
                }

                @Override
                public void onRequestError(RequestError requestError) {
                    Log.d("ASAS", "request error: "+requestError.getDescription());
                }

                @Override
                public void onError(VirtualCurrencyErrorResponse virtualCurrencyErrorResponse) {
                    Log.d("ASAS", "VCS error received - "+virtualCurrencyErrorResponse.getErrorMessage());
                }
            })
                    //this parameter determines whether the SDK will handle notifying the user of
                    //his newly acquired virtual goods or not.
                    .notifyUserOnReward(false)
                    .request(activity);

        }
    }

    /**
     * Returns at once unless SubscriptionHelper.hasUC() is true. Otherwise it replaces the
     * contents of toolbar_container with a coin toolbar showing the current balance.
     */
    public static void set(final Activity activity) {
        if(!SubscriptionHelper.hasUC())return;
        try {
            // A missing toolbar_container or view throws here, and the exception is caught and
            // printed below, leaving the screen unchanged.
            final LinearLayout toolbarContainer =  activity.getWindow().getDecorView().findViewById(android.R.id.content).findViewById(R.id.toolbar_container);

            final View toolbar = LayoutInflater.from(activity).inflate(R.layout.coins_title_toolbar,null);


            toolbarContainer.removeAllViews();

            final TextView sum = toolbar.findViewById(R.id.sum);
            sum.setText(CoinsManager.get().coins + "");
            toolbar.findViewById(R.id.coin_l).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventsHelper.facebook(activity,"offerwall click");

                    Intent intent = new Intent(activity, StoreActivity.class);
                    intent.putExtra("screen", StoreActivity.Screen.OFFERWALL);
                    intent.putExtra("closeScreen", true);
                    // Request code 9003 identifies this store launch in the caller's
                    // onActivityResult.
                    activity.startActivityForResult(intent, 9003);
                }
            });

            toolbarContainer.addView(toolbar);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the balance shown by set. It finds the sum view inside toolbar_container, so set
     * must already have inserted the toolbar. Otherwise the lookup fails and the exception is only
     * printed.
     */
    public static void updatePoints(final Activity activity) {

        try {
            final TextView sum = activity.getWindow().getDecorView().findViewById(android.R.id.content).findViewById(R.id.toolbar_container).findViewById(R.id.sum);
            sum.setText(CoinsManager.get().coins + "");
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Opens the same offer wall screen as the toolbar coin, without the hasUC check that set
     * applies.
     */
    public static void show(final Activity activity){

        EventsHelper.facebook(activity,"offerwall click");
        final Intent intent = new Intent(activity, StoreActivity.class);
        intent.putExtra("screen", StoreActivity.Screen.OFFERWALL);
        intent.putExtra("closeScreen", true);
        activity.startActivityForResult(intent, 9003);
    }
}
