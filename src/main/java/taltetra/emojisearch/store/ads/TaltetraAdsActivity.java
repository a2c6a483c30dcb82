/*
 * The activity reads its mode from the launching Intent and hands all ad loading, and any results
 * from activities it starts, to TaltetraAdsHelper.
 */
package taltetra.emojisearch.store.ads;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.youtube.player.YouTubeBaseActivity;

import taltetra.emojisearch.R;
import taltetra.emojisearch.store.helpers.TaltetraAdsHelper;

/**
 * Hosts Taltetra ads. The "screen" extra selects 2 for an interstitial or 3 for a video reward;
 * any other value shows only the layout.
 */
public class TaltetraAdsActivity extends YouTubeBaseActivity{

    private int screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taltetra_ads);

        try {
            // If reading the extra throws, finish() is called, but the switch still runs with
            // screen at 0, which matches no case.
            screen = getIntent().getIntExtra("screen", 0);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

        switch (screen){
            case 2:
                // Expects a serialized TaltetraAds under "taltetraAds".
                TaltetraAds ads = (TaltetraAds) getIntent().getSerializableExtra("taltetraAds");
                TaltetraAdsHelper.loadInterstitial(TaltetraAdsActivity.this, ads);
                break;

            case 3:
                TaltetraAdsHelper.loadVideoReward(TaltetraAdsActivity.this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to TaltetraAdsHelper after the default handling, so that helper's
        // own request codes get handled.
        TaltetraAdsHelper.onActivityResult(TaltetraAdsActivity.this, requestCode, resultCode, data);
    }
}
