/*
 * Picks, shows and fills house ads from the static taltetraAds list. showInterstitial picks one at
 * random and starts TaltetraAdsActivity with it as an extra, and loadInterstitial fills that
 * screen's texts, images and buttons. The action button opens the ad's app page through go2Store,
 * which tries the market: link first and falls back to the web page when no app handles it. With
 * an empty list nothing is started.
 */
package taltetra.emojisearch.store.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import taltetra.emojisearch.R;
import taltetra.emojisearch.store.ads.TaltetraAds;
import taltetra.emojisearch.store.ads.TaltetraAdsActivity;

/**
 * House ads.
 */
public class TaltetraAdsHelper {

    /**
     * The house ads the maker's server would send; it can't be had here, so the list starts empty.
     */
    public static final List<TaltetraAds> taltetraAds = new ArrayList<>();

    /**
     * One shared generator for every pick.
     */
    private static final Random random = new Random();

    /**
     * A random house ad, or null when there is none.
     */
    public static TaltetraAds getNextRandomAds(Activity activity) {
        // Guards nextInt, which needs a positive bound; with three ads, nextInt(3) gives index 0,
        // 1 or 2.
        if (taltetraAds.isEmpty()) return null;
        return taltetraAds.get(random.nextInt(taltetraAds.size()));
    }

    public static void showInterstitial(Activity activity) {
        TaltetraAds ads = getNextRandomAds(activity);
        if (ads == null) return;
        Intent intent = new Intent(activity, TaltetraAdsActivity.class);
        intent.putExtra("screen", 2);
        // Passed as Serializable, which TaltetraAds implements.
        intent.putExtra("taltetraAds", ads);
        activity.startActivity(intent);
    }

    public static void loadInterstitial(final Activity activity, final TaltetraAds ads) {
        ((TextView) activity.findViewById(R.id.appName)).setText(ads.getName());
        ((TextView) activity.findViewById(R.id.appDescription)).setText(ads.getDescription());
        // Picasso loads the logo and main image in the background and sets them on the views when
        // ready.
        Picasso.with(activity).load(ads.getLogo()).into((ImageView) activity.findViewById(R.id.logo));
        Picasso.with(activity).load(ads.getImage()).into((ImageView) activity.findViewById(R.id.main_image));

        Button button = activity.findViewById(R.id.button);
        button.setText(ads.getActionText());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                go2Store(activity, ads.getPackageName());
                // Finishes after starting the store, so the ad screen is not left behind it.
                activity.finish();
            }
        });
        activity.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
    }

    /**
     * The video player is a stand-in with no video to play, so the screen closes.
     */
    public static void loadVideoReward(Activity activity) {
        activity.finish();
    }

    public static void go2Store(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * The house ad screens start nothing for a result, so there is nothing to handle.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
