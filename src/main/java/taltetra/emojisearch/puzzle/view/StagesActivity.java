/*
 * Builds the level-select screen: one hundred level tiles spread over four pages of twenty-five,
 * each marked as playable, current, next to unlock or locked according to the level held in
 * GameStorage. onCreate gathers the pages, tiles and tile labels into arrays by position and wires
 * the arrows and store buttons. setClickListenerAndTags and updateUI then draw the tiles and the
 * page header from those arrays. Paging works by moving visibility between the page layouts, and
 * updateUI reads that visibility back to choose the header range and which arrows to show. Tiles
 * are redrawn on onRestart and after an unlock result, while a finished play session shows an
 * interstitial ad.
 */
package taltetra.emojisearch.puzzle.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import taltetra.emojisearch.R;
import taltetra.emojisearch.application.MyApp;
import taltetra.emojisearch.puzzle.game.GameManager;
import taltetra.emojisearch.puzzle.game.GameStorage;
import taltetra.emojisearch.puzzle.game.PlayActivity;
import taltetra.emojisearch.puzzle.prefs.Settings;
import taltetra.emojisearch.store.StoreActivity;
import taltetra.emojisearch.store.ads.BannerAds;
import taltetra.emojisearch.store.ads.InterstitialAds;
import taltetra.emojisearch.store.ads.InterstitialReadyAds;
import taltetra.emojisearch.store.helpers.AdsHelper;
import taltetra.emojisearch.store.helpers.PuzzleHelper;
import taltetra.emojisearch.store.managers.CoinsManager;
import taltetra.emojisearch.utils.TextUtil;

/**
 * Serves as the click listener for every playable tile; the level number travels in each tile's
 * tag.
 */
public class StagesActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String COIN_PACKAGE = "coins_package_a";
    private static final String PREMIUM_PACKAGE = "premium_package_a";
    private static final int ON_PURCHASING_COINS_RESULT = 1200;
    private static final int ON_PURCHASING_PREMIUM_RESULT = 1201;
    /**
     * Request code for the play screen; the unlock and coin store requests use the literal codes
     * 104 and 105, which onActivityResult matches the same way.
     */
    private static final int PLAY_RESULT = 80;
    /**
     * Time of the previous log call, used by log to print the gap in milliseconds; it starts at
     * zero.
     */
    private long mLogTime;

    public static long timeLastShowAds;
    /**
     * The four page layouts in display order; paging and the header assume exactly one of them is
     * visible.
     */
    private View screens[];
    /**
     * Tile containers, where index i holds level i + 1; texts uses the same indexing for each
     * tile's label, so both arrays must stay in step and the same length.
     */
    private View views[];
    private View images[];
    private View texts[];
    /**
     * Directions passed to showScreen.
     */
    private final int NEXT = 1, BACK = 0;

    /**
     * Called when the activity is first created.
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stages);
        setFonts();

        // The arrays must be filled before the calls at the end of onCreate, which all index into
        // them.
        screens = new View[]{findViewById(R.id.layout_a), findViewById(R.id.layout_b), findViewById(R.id.layout_c), findViewById(R.id.layout_d)};
        texts = new View[]{findViewById(R.id.level_txt_1), findViewById(R.id.level_txt_2), findViewById(R.id.level_txt_3), findViewById(R.id.level_txt_4), findViewById(R.id.level_txt_5),

                findViewById(R.id.level_txt_6), findViewById(R.id.level_txt_7), findViewById(R.id.level_txt_8), findViewById(R.id.level_txt_9), findViewById(R.id.level_txt_10),

                findViewById(R.id.level_txt_11), findViewById(R.id.level_txt_12), findViewById(R.id.level_txt_13), findViewById(R.id.level_txt_14), findViewById(R.id.level_txt_15),

                findViewById(R.id.level_txt_16), findViewById(R.id.level_txt_17), findViewById(R.id.level_txt_18), findViewById(R.id.level_txt_19), findViewById(R.id.level_txt_20),

                findViewById(R.id.level_txt_21), findViewById(R.id.level_txt_22), findViewById(R.id.level_txt_23), findViewById(R.id.level_txt_24), findViewById(R.id.level_txt_25),

                findViewById(R.id.level_txt_26), findViewById(R.id.level_txt_27), findViewById(R.id.level_txt_28), findViewById(R.id.level_txt_29), findViewById(R.id.level_txt_30),

                findViewById(R.id.level_txt_31), findViewById(R.id.level_txt_32), findViewById(R.id.level_txt_33), findViewById(R.id.level_txt_34), findViewById(R.id.level_txt_35),

                findViewById(R.id.level_txt_36), findViewById(R.id.level_txt_37), findViewById(R.id.level_txt_38), findViewById(R.id.level_txt_39), findViewById(R.id.level_txt_40),

                findViewById(R.id.level_txt_41), findViewById(R.id.level_txt_42), findViewById(R.id.level_txt_43), findViewById(R.id.level_txt_44), findViewById(R.id.level_txt_45),

                findViewById(R.id.level_txt_46), findViewById(R.id.level_txt_47), findViewById(R.id.level_txt_48), findViewById(R.id.level_txt_49), findViewById(R.id.level_txt_50),

                findViewById(R.id.level_txt_51), findViewById(R.id.level_txt_52), findViewById(R.id.level_txt_53), findViewById(R.id.level_txt_54), findViewById(R.id.level_txt_55),

                findViewById(R.id.level_txt_56), findViewById(R.id.level_txt_57), findViewById(R.id.level_txt_58), findViewById(R.id.level_txt_59), findViewById(R.id.level_txt_60),

                findViewById(R.id.level_txt_61), findViewById(R.id.level_txt_62), findViewById(R.id.level_txt_63), findViewById(R.id.level_txt_64), findViewById(R.id.level_txt_65),

                findViewById(R.id.level_txt_66), findViewById(R.id.level_txt_67), findViewById(R.id.level_txt_68), findViewById(R.id.level_txt_69), findViewById(R.id.level_txt_70),

                findViewById(R.id.level_txt_71), findViewById(R.id.level_txt_72), findViewById(R.id.level_txt_73), findViewById(R.id.level_txt_74), findViewById(R.id.level_txt_75),

                findViewById(R.id.level_txt_76), findViewById(R.id.level_txt_77), findViewById(R.id.level_txt_78), findViewById(R.id.level_txt_79), findViewById(R.id.level_txt_80),

                findViewById(R.id.level_txt_81), findViewById(R.id.level_txt_82), findViewById(R.id.level_txt_83), findViewById(R.id.level_txt_84), findViewById(R.id.level_txt_85),

                findViewById(R.id.level_txt_86), findViewById(R.id.level_txt_87), findViewById(R.id.level_txt_88), findViewById(R.id.level_txt_89), findViewById(R.id.level_txt_90),

                findViewById(R.id.level_txt_91), findViewById(R.id.level_txt_92), findViewById(R.id.level_txt_93), findViewById(R.id.level_txt_94), findViewById(R.id.level_txt_95),

                findViewById(R.id.level_txt_96), findViewById(R.id.level_txt_97), findViewById(R.id.level_txt_98), findViewById(R.id.level_txt_99), findViewById(R.id.level_txt_100),};

        log("SSSS4");
        views = new View[]{

                findViewById(R.id.level_1), findViewById(R.id.level_2), findViewById(R.id.level_3), findViewById(R.id.level_4), findViewById(R.id.level_5),

                findViewById(R.id.level_6), findViewById(R.id.level_7), findViewById(R.id.level_8), findViewById(R.id.level_9), findViewById(R.id.level_10),

                findViewById(R.id.level_11), findViewById(R.id.level_12), findViewById(R.id.level_13), findViewById(R.id.level_14), findViewById(R.id.level_15),

                findViewById(R.id.level_16), findViewById(R.id.level_17), findViewById(R.id.level_18), findViewById(R.id.level_19), findViewById(R.id.level_20),

                findViewById(R.id.level_21), findViewById(R.id.level_22), findViewById(R.id.level_23), findViewById(R.id.level_24), findViewById(R.id.level_25),

                findViewById(R.id.level_26), findViewById(R.id.level_27), findViewById(R.id.level_28), findViewById(R.id.level_29), findViewById(R.id.level_30),

                findViewById(R.id.level_31), findViewById(R.id.level_32), findViewById(R.id.level_33), findViewById(R.id.level_34), findViewById(R.id.level_35),

                findViewById(R.id.level_36), findViewById(R.id.level_37), findViewById(R.id.level_38), findViewById(R.id.level_39), findViewById(R.id.level_40),

                findViewById(R.id.level_41), findViewById(R.id.level_42), findViewById(R.id.level_43), findViewById(R.id.level_44), findViewById(R.id.level_45),

                findViewById(R.id.level_46), findViewById(R.id.level_47), findViewById(R.id.level_48), findViewById(R.id.level_49), findViewById(R.id.level_50),

                findViewById(R.id.level_51), findViewById(R.id.level_52), findViewById(R.id.level_53), findViewById(R.id.level_54), findViewById(R.id.level_55),

                findViewById(R.id.level_56), findViewById(R.id.level_57), findViewById(R.id.level_58), findViewById(R.id.level_59), findViewById(R.id.level_60),

                findViewById(R.id.level_61), findViewById(R.id.level_62), findViewById(R.id.level_63), findViewById(R.id.level_64), findViewById(R.id.level_65),

                findViewById(R.id.level_66), findViewById(R.id.level_67), findViewById(R.id.level_68), findViewById(R.id.level_69), findViewById(R.id.level_70),

                findViewById(R.id.level_71), findViewById(R.id.level_72), findViewById(R.id.level_73), findViewById(R.id.level_74), findViewById(R.id.level_75),

                findViewById(R.id.level_76), findViewById(R.id.level_77), findViewById(R.id.level_78), findViewById(R.id.level_79), findViewById(R.id.level_80),

                findViewById(R.id.level_81), findViewById(R.id.level_82), findViewById(R.id.level_83), findViewById(R.id.level_84), findViewById(R.id.level_85),

                findViewById(R.id.level_86), findViewById(R.id.level_87), findViewById(R.id.level_88), findViewById(R.id.level_89), findViewById(R.id.level_90),

                findViewById(R.id.level_91), findViewById(R.id.level_92), findViewById(R.id.level_93), findViewById(R.id.level_94), findViewById(R.id.level_95),

                findViewById(R.id.level_96), findViewById(R.id.level_97), findViewById(R.id.level_98), findViewById(R.id.level_99), findViewById(R.id.level_100),

        };

        // Order matters: tiles get their tags and listeners, then updateUI reads the page
        // visibility to set the header and arrows.
        handleBottomActionButtons();
        setClickListenerAndTags();
        updateUI();
        BannerAds.start(this, R.id.ads_banner_container);
        AdsHelper.click(this);
    }

    private void setFonts() {
        // The whole content tree is processed first and the coins button second, so whatever the
        // second call sets on that button is applied last.
        TextUtil.overrideFontsHalo(MyApp.mContext, findViewById(android.R.id.content));
        TextUtil.overrideGameFonts(MyApp.mContext, findViewById(R.id.getCoins));

    }

    /**
     * Draws every tile from the stored user level. With userLevel 7, levels 1 to 7 show their
     * stage emoji and open the play screen, level 6 loses the ribbon it carried as current, level
     * 7 gains one, level 8 gets its own symbol and opens the store to buy that level, and levels 9
     * to 100 keep the locked label with no listener. Running it again gives a newly unlocked tile
     * this activity as listener in place of the store one; nothing here removes a listener.
     */
    private void setClickListenerAndTags() {
        for (int i = 0; i < views.length; i++) {

            int level = (i + 1);
            int userLevel = GameStorage.getInstance().level;

            log("userLevel:" + userLevel);

            views[i].setTag(level);
            // Playable tiles show getStageEmoji for the zero-based index i above the level number;
            // other tiles show a fixed symbol instead.
            if (level <= userLevel) {
                ((TextView) texts[i]).setText((GameStorage.getInstance().getStageEmoji(i)) + "\n" + level);

                views[i].setOnClickListener(this);
            } else {

                ((TextView) texts[i]).setText("\uD83D\uDD12" + "\n" + level);

            }
            // The tile just below the current level hides the ribbon an earlier pass added while
            // it was current; the try blocks stop a tile that is not a ViewGroup from aborting the
            // whole loop.
            if (level == userLevel - 1) {
                log("useraLevel:" + level);
                try {
                    // hide the ribbon left over from the previously current level
                    for (int k = 0; k < ((ViewGroup) views[i]).getChildCount(); k++) {
                        View nextChild = ((ViewGroup) views[i]).getChildAt(k);
                        log("useraLevel: nextChild1 " + nextChild.getId());
                        if (nextChild instanceof ImageView) {

                            log("useraLevel: nextChild2 " + nextChild.getId());
                            // Only an ImageView child whose id equals the level is hidden, so the
                            // inflated ribbon's root must be an ImageView for this match to work.
                            if (nextChild.getId() == level) {
                                log("useraLevel: nextChild3 " + nextChild.getId());
                                nextChild.setVisibility(View.GONE);
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (level == userLevel) {
                log("useraLevel2:" + level);

                try {
                    // The ribbon is inflated without a parent, so its XML layout parameters are
                    // not applied; the explicit 30 dp square FrameLayout parameters below take
                    // their place.
                    View imageView = LayoutInflater.from(this).inflate(R.layout.item_ribon, null);
                    FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
                            dip2px(this, 30), dip2px(this, 30));
                    // Gravity.RIGHT pins the ribbon to the tile's right edge when the tile lays
                    // children out as a FrameLayout.
                    fl.gravity = Gravity.RIGHT;
                    imageView.setLayoutParams(fl);
                    imageView.setVisibility(View.VISIBLE);

                    // The ribbon takes the level number as its view id, so a later pass can find
                    // it by that id and hide it once this level is no longer the current one. A
                    // rebuild that finds it there adds no second one.
                    imageView.setId(level);
                    if (views[i].findViewById(level) == null) ((ViewGroup) views[i]).addView(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Only the one level right after the current one becomes purchasable; its label
                // overwrites the locked symbol set just above.
                if ((level) == (userLevel + 1)) {
                    ((TextView) texts[i]).setText("\uD83D\uDD10" + "\n" + (level));
                    views[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(StagesActivity.this, StoreActivity.class);
                            intent.putExtra("screen", StoreActivity.Screen.UNLOCK_LEVEL);
                            intent.putExtra("level", level);

                            // Request 104 comes back to onActivityResult, which redraws the tiles
                            // so a bought level can turn playable.
                            startActivityForResult(intent, 104);
                        }
                    });
                }
            }
        }
    }

    /**
     * Converts density-independent pixels to pixels, rounding to nearest by adding 0.5 before
     * truncation; at density 2.75, 30 dp gives 82.5 + 0.5 = 83 px.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Refreshes the page header, the coin count from CoinsManager and the arrows, all derived from
     * current state; it changes no state itself.
     */
    public void updateUI() {
        setLevelText();
        ((TextView) findViewById(R.id.coins)).setText(String.valueOf(CoinsManager.get().coins));

        ImageView left = findViewById(R.id.left_arrow);
        ImageView right = findViewById(R.id.right_arrow);
        // The first page hides the left arrow, the last hides the right, and middle pages show
        // both. INVISIBLE keeps the hidden arrow's space in the layout.
        if (screens[0].getVisibility() == View.VISIBLE) {
            left.setVisibility(View.INVISIBLE);
            right.setVisibility(View.VISIBLE);
        } else if (screens[screens.length - 1].getVisibility() == View.VISIBLE) {
            left.setVisibility(View.VISIBLE);
            right.setVisibility(View.INVISIBLE);
        } else {
            left.setVisibility(View.VISIBLE);
            right.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each arrow steps one page and then calls updateUI, which must follow because the header and
     * arrows are derived from page visibility.
     */
    private void handleBottomActionButtons() {
        ImageView left = findViewById(R.id.left_arrow);
        ImageView right = findViewById(R.id.right_arrow);
        TextView level = findViewById(R.id.level_text);
        FrameLayout getCoins = findViewById(R.id.getCoins);
        getCoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(StagesActivity.this, StoreActivity.class);
                intent.putExtra("screen", StoreActivity.Screen.BUY_COINS);

                // The coins button and the pig image both open the coin store with request 105,
                // whose result only refreshes the coin count through updateUI.
                startActivityForResult(intent, 105);
            }
        });
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showScreen(BACK);
                updateUI();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showScreen(NEXT);
                updateUI();
            }
        });
        // Called once per onCreate, so the pig animation chain starts once per activity instance.
        startPigAnimation(StagesActivity.this);
    }

    /**
     * The context parameter only serves the destroyed check that ends the repost chain. The
     * no-argument Handler binds to the calling thread's Looper, which here is the main thread, so
     * the animation runs on the UI thread.
     */
    public void startPigAnimation(final Activity context) {
        final ImageView pigImage = findViewById(R.id.pigImag_b);
        final Handler handler = new Handler();
        // The first run waits 3500 ms. Each run starts a 1500 ms animation and posts itself again
        // 3500 ms later, leaving a 2000 ms pause between shakes, until the activity is destroyed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                YoYo.with(Techniques.Tada)
                        .duration(1500)
                        .playOn(pigImage);
                if (context != null && pigImage != null && !context.isDestroyed()) {
                    handler.postDelayed(this, 3500);
                }

            }
        }, 3500);

        pigImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(StagesActivity.this, StoreActivity.class);
                intent.putExtra("screen", StoreActivity.Screen.BUY_COINS);

                startActivityForResult(intent, 105);
            }
        });
    }

    /**
     * Sets the header to the range of the first visible page: page a is 1 - 25 and each later page
     * adds 25. If no page is visible, the text stays as it was.
     */
    public void setLevelText() {
        TextView mTextNavText = findViewById(R.id.level_text);
        for (int i = 0; i < screens.length; i++) {
            if (screens[i].getVisibility() == View.VISIBLE) {
                switch (screens[i].getId()) {
                    case R.id.layout_a:
                        mTextNavText.setText("1 - 25");
                        break;
                    case R.id.layout_b:
                        mTextNavText.setText("26 - 50");
                        break;
                    case R.id.layout_c:
                        mTextNavText.setText("51 - 75");
                        break;
                    case R.id.layout_d:
                        mTextNavText.setText("76 - 100");
                        break;

                }
                // This break ends the loop at the first visible page, so a second visible page
                // would not affect the header.
                break;
            }

        }
    }

    /**
     * Moves visibility one page in the given direction and returns after the first move, so one
     * call never skips two pages. BACK on the first page changes nothing because of the i > 0
     * guard.
     */
    public void showScreen(int type) {

        for (int i = 0; i < screens.length; i++) {

            if (type == BACK) {
                try {
                    // With page c visible, the loop reaches i = 2, hides it, shows page b and
                    // returns.
                    if ((i > 0) && screens[i].getVisibility() == View.VISIBLE) {
                        screens[i].setVisibility(View.GONE);
                        screens[i - 1].setVisibility(View.VISIBLE);
                        return;
                    }
                } catch (Exception ex) {

                }
            } else if (type == NEXT) {
                // NEXT reads screens[i + 1], so callers must not request it while the last page is
                // visible; updateUI hides the right arrow there.
                try {
                    if (i < screens.length && screens[i].getVisibility() == View.VISIBLE) {
                        screens[i].setVisibility(View.GONE);

                        screens[i + 1].setVisibility(View.VISIBLE);
                        return;
                    }
                } catch (Exception ex) {

                }
            }
        }
    }

    @Override
    public void onClick(View view) {

        // The tag is the boxed level set in setClickListenerAndTags; only tiles up to the user
        // level have this activity as their listener.
        int level = (int) view.getTag();
        // Before launching, the grid index GameManager derives for this level is saved as a string
        // under the grid size preference key; the level itself goes in the intent.
        Settings.saveStringValue(this, getResources().getString(R.string.pref_key_grid_size), "" + GameManager.getGridIndexByLevel(level));
        Intent intent = new Intent(StagesActivity.this, PlayActivity.class);
        intent.putExtra("level", level);
        startActivityForResult(intent, PLAY_RESULT);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen from another activity redraws the tiles, so a level raised in
        // GameStorage while away shows up here.
        setClickListenerAndTags();
        updateUI();
    }

    @Override
    protected void onDestroy() {
        // Both ad helpers are released before the framework's own teardown runs.
        InterstitialAds.onDestroy();
        BannerAds.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        // Runs on every resume, including first launch and each return from the store or play
        // screen, and before super.onResume.
        PuzzleHelper.checkTimeReward();

        super.onResume();


    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent intent) {
        log("Purchase: onActivityResult(" + requestCode + "," + resultCode + "," + intent);
        // A cancelled return skips every refresh below; onRestart still reapplies the tiles and
        // the UI.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        // 105 and 104 are the store requests opened above and PLAY_RESULT is the play screen; any
        // other code is ignored.
        switch (requestCode) {
            case 105:

                updateUI();

                break;
            // A finished level only shows an interstitial; the tiles are redrawn by onRestart.
            case PLAY_RESULT:
                log("PLAY_RESULT");

                InterstitialReadyAds.showNow(this);
                break;
            // After an unlock both the coin count and the tile states are redrawn, so they reflect
            // whatever the store changed.
            case 104:
                updateUI();
                setClickListenerAndTags();
                break;

        }

    }

    private void log(String msg) {
        // Prints milliseconds since the previous log call before the message, then resets the
        // mark; the very first call prints the full current epoch time because mLogTime starts at
        // 0.
        Log.w("MY_LOG", " {" + (System.currentTimeMillis() - mLogTime) + "} " + msg);
        mLogTime = System.currentTimeMillis();
    }

    /**
     * Shows through the application context; the empty-string prefix turns a null argument into
     * the text null.
     */
    private void toast(String s) {

        Toast.makeText(MyApp.mContext, "" + s, Toast.LENGTH_SHORT).show();
    }
}
