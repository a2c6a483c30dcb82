/*
 * Runs the main menu screen. It applies fonts, saves a first-run language choice, wires the
 * buttons, and shows a horizontal pager with one wood-box page per emoji set, dimmed when the set
 * is not owned. Taps lead to the stages screen for owned sets, or to StoreActivity for coins,
 * locked sets or ad removal, each with its own request code (105, 102, 101). onActivityResult uses
 * that code to refresh the coin label, rebuild the pager or recheck the remove-ads button. Coins,
 * owned sets, level and ad state are read from the GameStorage and CoinsManager singletons, and
 * the credits, add-on, other-apps and exit dialogs are built on demand.
 */
package taltetra.emojisearch.puzzle.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import taltetra.emojisearch.R;
import taltetra.emojisearch.application.MyApp;
import taltetra.emojisearch.puzzle.Emoji;
import taltetra.emojisearch.puzzle.game.GameStorage;
import taltetra.emojisearch.puzzle.prefs.Constants;
import taltetra.emojisearch.puzzle.prefs.Settings;
import taltetra.emojisearch.puzzle.prefs.SettingsActivity;
import taltetra.emojisearch.store.StoreActivity;
import taltetra.emojisearch.store.ads.BannerAds;
import taltetra.emojisearch.store.ads.InterstitialAds;
import taltetra.emojisearch.store.ads.NativeAds;
import taltetra.emojisearch.store.debug.DebugActivity;
import taltetra.emojisearch.store.helpers.EventsHelper;
import taltetra.emojisearch.store.helpers.PixelHelper;
import taltetra.emojisearch.store.helpers.PuzzleHelper;
import taltetra.emojisearch.store.helpers.Runnables;
import taltetra.emojisearch.store.managers.CoinsManager;
import taltetra.emojisearch.utils.TextUtil;

public class MenuActivity extends AppCompatActivity {

    /**
     * The pager and its arrow, lock and play views are looked up in initPager and then read by
     * updateNavigateButtons, so initPager must run before any page change.
     */
    private ViewPager pagerItem;
    private ImageView pagerRight, pagerLeft;
    private FrameLayout lock;
    private ImageView playGame;

    /**
     * Started in onResume and stopped in onPause only when non-null; onCreate sets it to null.
     */
    private MediaPlayer mp;
    /**
     * Content view for the add-on dialog. A view can have only one parent, so
     * initHolaAndMissedCall inflates a fresh copy once an earlier dialog has attached this one.
     */
    private View adsOnView;
    private CheckBox hola, missedCall;
    /**
     * Replaced by a new builder on every initHolaAndMissedCall call.
     */
    private AlertDialog.Builder builder;

    //region METHODS

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        // Inflated here without a parent so that the add-on dialog can attach it later.
        adsOnView = LayoutInflater.from(this).inflate(R.layout.adds_on_item, null);

        mp = null;

        setFonts();

        // Runs before the pager and buttons are set up, so a language is saved on the very first
        // launch.
        setLanguage();
        setActionButtons();

        try {
            // Reads this app's own package; a versionName of 1.2 gives the label "(v1.2)". If the
            // lookup fails, the stack trace is printed and the label keeps its layout text.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            TextView version = findViewById(R.id.version);
            version.setText("(v" + pInfo.versionName + ")");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // initPager must come before removeAdsButton and the event calls, because
        // updateNavigateButtons inside it needs the pager views to be bound.
        initPager();
        removeAdsButton();
        PixelHelper.checkUc(-1);


        EventsHelper.appLunch(MenuActivity.this);
        PixelHelper.SWD(0);
        startPigAnimation(this);
    }

    //region METHODS FOR INFINITY PIG
    public void startPigAnimation(final Activity activity) {
        // The lookup is final so that both the repeating runnable and the click listener can
        // capture it.
        final ImageView pig = findViewById(R.id.pigImag);

        // Repeats the pig animation every 3.5 seconds until the activity is destroyed
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The animation plays before the destroyed check. The pass already queued still
                // plays once after destruction; only the next re-post is skipped. Timeline: first
                // Tada at 3.5 s, lasting 1.5 s, then one every 3.5 s.
                YoYo.with(Techniques.Tada)
                        .duration(1500)
                        .playOn(pig);
                if (activity != null && pig != null && !activity.isDestroyed()) {
                    handler.postDelayed(this, 3500);
                }
            }
        }, 3500);

        pig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(MenuActivity.this, StoreActivity.class);
                intent1.putExtra("screen", StoreActivity.Screen.BUY_COINS);
                // Uses request code 105, the same as the coins button, so onActivityResult
                // refreshes the coin label when the store returns.
                startActivityForResult(intent1, 105);
            }
        });

    }
    //endregion

    //region METHODS FOR HOLA AND MISSED CALL
    public void initHolaAndMissedCall() {
        if (adsOnView.getParent() != null)
            adsOnView = LayoutInflater.from(this).inflate(R.layout.adds_on_item, null);

        missedCall = adsOnView.findViewById(R.id.activite_missed_call);
        hola = adsOnView.findViewById(R.id.activate_hole);

        // Each box starts from the current static flag, so reopening the dialog shows the values
        // set earlier.
        missedCall.setChecked(MyApp.missedCallManager.missedCallActivate);
        hola.setChecked(MyApp.appSetting.holaActivate);

        missedCall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                log("initHolaAndMissedCall  missedCall: " + isChecked);
                // The change is written to the static flag at once. The Confirm button only
                // dismisses the dialog, so each toggle takes effect even if the dialog is closed
                // another way.
                MyApp.missedCallManager.missedCallActivate = isChecked;
            }
        });

        hola.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                log("initHolaAndMissedCall  holaActivate: " + isChecked);
                MyApp.appSetting.holaActivate = isChecked;
            }
        });


        builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.add_on));
        builder.setView(adsOnView);
        builder.setPositiveButton(R.string.cofirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // A failure while showing the dialog is printed and otherwise ignored, so the menu keeps
        // running.
        try {
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    //endregion


    private void setLanguage() {
        // This only runs when no language is saved. It stores the device language if it appears in
        // language_codes and DEFAULT_LANGUAGE otherwise, so later runs keep the first choice.
        String save_lang = Settings.getStringValue(this, getResources().getString(R.string.pref_key_language), null);
        if (save_lang == null) {
            // Only the language part of the locale is compared, so a device set to "fr" matches a
            // "fr" entry whatever its region. If nothing matches, DEFAULT_LANGUAGE is saved.
            String current_lang = getResources().getConfiguration().locale.getLanguage();
            String support_lang[] = getResources().getStringArray(R.array.language_codes);
            boolean found = false;
            for (String sup : support_lang) {
                if (sup.equals(current_lang)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                current_lang = Constants.DEFAULT_LANGUAGE;//no, set English
            }
            Settings.saveStringValue(this, getResources().getString(R.string.pref_key_language), current_lang);
        }
    }

    private void setActionButtons() {
        Button settings = findViewById(R.id.settings);
        // Bold is applied after setFonts has run in onCreate, so this button keeps the bold face
        // over the tree-wide font.
        TextUtil.setBoldFont(settings);

        FrameLayout getCoins = findViewById(R.id.getCoins);
        getCoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent1 = new Intent(MenuActivity.this, StoreActivity.class);
                intent1.putExtra("screen", StoreActivity.Screen.BUY_COINS);
                startActivityForResult(intent1, 105);
            }
        });
        TextView credits = findViewById(R.id.credits);
        credits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The HTML string holds anchor tags that showCreditDialog turns into tappable
                // links.
                showCreditDialog("<html>Icon made by <a href=\"https://roundicons.com/\">Roundicons</a>" + " " + "Icon made by <a href=\"http://www.flaticon.com/authors/madebyoliver/\">Madebyoliver</a>" + " " + " from <a href=\"http://www.flaticon.com/\">www.flaticon.com</a></html>");
            }
        });

        Button training = findViewById(R.id.training);
        training.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap raises the stored level by one and the points by 10. For example, level
                // 4 and points 30 become level 5 and points 40. updateUI then refreshes only the
                // coin label.
                GameStorage gameStorage = GameStorage.getInstance();
                int current_level = gameStorage.level;

                current_level++;
                gameStorage.setLevel(current_level);

                gameStorage.setPoints(gameStorage.points + 10);
                updateUI();
            }
        });

        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent settingsIntent = new Intent(MenuActivity.this, SettingsActivity.class);
                startActivity(settingsIntent);
            }
        });
    }

    private void setFonts() {
        // The whole content tree is restyled first. The coins frame and the title are changed
        // afterwards so that their specific fonts are not overwritten by this pass.
        TextUtil.overrideFonts(MyApp.mContext, findViewById(android.R.id.content));

        TextUtil.overrideGameFonts(MyApp.mContext, findViewById(R.id.getCoins));

        TextView title_main = findViewById(R.id.title_main);
        TextUtil.setBoldFont(title_main);
    }

    @Override
    protected void onDestroy() {
        // Ad cleanup runs before super.onDestroy.
        InterstitialAds.onDestroy();
        BannerAds.onDestroy();
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        // The time reward is checked before the coin label is refreshed below.
        PuzzleHelper.checkTimeReward();

        super.onResume();
        updateUI();

        if (mp != null) {
            mp.start();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mp != null) {
            mp.stop();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from a stopped state refreshes the coin label here, and again in onResume,
        // which follows.
        updateUI();
    }

    private Dialog customDialog;

    public void showCreditDialog(String message) {
        // Any credits dialog already shown is dismissed before a new one replaces the reference,
        // so at most one stays open.
        if (customDialog != null) {
            customDialog.dismiss();
        }
        customDialog = new Dialog(this, R.style.BounceDialog);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The dialog cannot be cancelled by back or an outside tap; only the close button below
        // dismisses it.
        customDialog.setCancelable(false);
        View layout = LayoutInflater.from(this).inflate(R.layout.popup_credit, null);
        customDialog.setContentView(layout);
        TextView msgTv = layout.findViewById(R.id.desc);
        msgTv.setText(Html.fromHtml(message));
        // Without LinkMovementMethod the anchors from Html.fromHtml would render but not respond
        // to taps.
        msgTv.setMovementMethod(LinkMovementMethod.getInstance());
        ImageButton layoutClose = layout.findViewById(R.id.close);
        layoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customDialog != null) {
                    customDialog.dismiss();
                }
            }
        });
        customDialog.show();
    }

    private long mLogTime = 0;

    /**
     * Each line shows the milliseconds since the previous log call. The field starts at 0, so the
     * first line shows the full epoch time instead.
     */
    private void log(String message) {
        long curTime = System.currentTimeMillis();
        long logTime = curTime - mLogTime;
        Log.w("MY_LOG", " {" + logTime + "} " + message);
        mLogTime = curTime;
    }

    /**
     * Builds one string of "index|emoji" pairs from both emoji arrays, appends a fixed run of
     * escaped characters, and shows it in the check view.
     */
    public void testEmoji() {
        String test = "";
        for (int i = 0; i < Emoji.emoji1.length; i++) {
            test += (i + "|" + Emoji.emoji1[i]);
        }
        for (int i = 0; i < Emoji.emoji2.length; i++) {
            test += (i + "|" + Emoji.emoji2[i]);
        }
        test += " \ud83d\ude44 \ud83e\udd14 \ud83e\udd25 \ud83d\ude2c \ud83e\udd10 \ud83e\udd22 \ud83e\udd27 \ud83d\ude37 \ud83e\udd12 \ud83e\udd15";

        ((TextView) findViewById(R.id.check)).setText(test);
    }

    //region METHODS FOR PAGER
    private void initPager() {
        // The set count is captured once and reused by the page listener; it matches the adapter's
        // getCount.
        final int count = Emoji.Sets.values().length;

        pagerRight = findViewById(R.id.pagerRight);
        pagerLeft = findViewById(R.id.pagerLeft);
        pagerItem = findViewById(R.id.pagerItem);
        lock = findViewById(R.id.lock_emoji);
        playGame = findViewById(R.id.play_game);
        // Called before the adapter is set, so the current item is 0 and the first set decides the
        // initial alpha.
        updateNavigateButtons(pagerItem.getCurrentItem(), count);

        pagerLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int p = pagerItem.getCurrentItem();
                // setCurrentItem clamps out-of-range indices, so the left arrow on page 0 and the
                // right arrow on the last page leave the page unchanged.
                pagerItem.setCurrentItem(p - 1);
            }
        });

        pagerRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int p = pagerItem.getCurrentItem();
                pagerItem.setCurrentItem(p + 1);
            }
        });

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int screen_width = metrics.widthPixels;

        // Negative page margin so the neighbouring pages show beside the 200dp centre page
        pagerItem.setClipToPadding(false);
        // With a screen 1080 px wide and a density of 3, 200 dp is 600 px, so the margin is
        // -((1080 - 600) / 2) = -240 px.
        pagerItem.setPageMargin(-((screen_width - dip2px(this, 200)) / 2));


        pagerItem.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                log("setOnPageChangeListener onPageScrolled" + i);
            }

            @Override
            public void onPageSelected(int i) {
                log("setOnPageChangeListener onPageSelected" + i);
                // Only a settled selection updates the dimming; scroll events are just logged.
                updateNavigateButtons(i, count);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                log("setOnPageChangeListener onPageScrollStateChanged" + i);
            }
        });

        // A new adapter is created on every initPager call, so pages are rebuilt and each page's
        // ownership flag is read again.
        MyPagerAdapter adapter = new MyPagerAdapter(this);
        pagerItem.setAdapter(adapter);
    }

    /**
     * Reads the coin count from CoinsManager each time. The training button, onResume, onRestart
     * and result 105 all call it.
     */
    public void updateUI() {
        ((TextView) findViewById(R.id.coins)).setText(String.valueOf(CoinsManager.get().coins));
    }

    /**
     * Builds one page per Emoji.Sets value, and its position indexes straight into Sets.values().
     * The page view itself is the key object the pager tracks.
     */
    private class MyPagerAdapter extends PagerAdapter {

        Context context = null;

        public MyPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return Emoji.Sets.values().length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.layout_wood_box, null);

            TextView emoji1 = view.findViewById(R.id.em_1);
            TextView emoji2 = view.findViewById(R.id.em_2);
            TextView emoji3 = view.findViewById(R.id.em_3);
            TextView emoji4 = view.findViewById(R.id.em_4);
            TextView emoji5 = view.findViewById(R.id.em_5);
            TextView emoji6 = view.findViewById(R.id.em_6);
            TextView emoji7 = view.findViewById(R.id.em_7);
            TextView emoji8 = view.findViewById(R.id.em_8);
            TextView emoji9 = view.findViewById(R.id.em_9);

            // Each set must hold at least nine entries, because indices 0 to 8 are read below. A
            // shorter set throws ArrayIndexOutOfBoundsException while the page is built.
            final Emoji.Sets set = Emoji.Sets.values()[position];

            emoji1.setText((String) Emoji.getSet(set)[0]);
            emoji2.setText((String) Emoji.getSet(set)[1]);
            emoji3.setText((String) Emoji.getSet(set)[2]);
            emoji4.setText((String) Emoji.getSet(set)[3]);
            emoji5.setText((String) Emoji.getSet(set)[4]);
            emoji6.setText((String) Emoji.getSet(set)[5]);
            emoji7.setText((String) Emoji.getSet(set)[6]);
            emoji8.setText((String) Emoji.getSet(set)[7]);
            emoji9.setText((String) Emoji.getSet(set)[8]);


            // Ownership is captured when the page is built, not when it is tapped. A set bought
            // later shows as owned only after the pager is rebuilt, as happens for request 102.
            final boolean hasSet = GameStorage.getInstance().getSets().contains(set);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (hasSet) {
                        // The chosen set is stored in GameStorage before StagesActivity starts, so
                        // that screen can read it from the singleton.
                        GameStorage.getInstance().setSelectedSet(set);

                        Intent intent = new Intent(MenuActivity.this, StagesActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MenuActivity.this, StoreActivity.class);
                        intent.putExtra("screen", StoreActivity.Screen.SET);
                        intent.putExtra("set", set);
                        // The page position goes out with the request so that onActivityResult can
                        // return the pager to the same set.
                        intent.putExtra("pagerPosition", position);
                        startActivityForResult(intent, 102);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            container.removeView((View) view);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Identity comparison works because instantiateItem returns the inflated view itself
            // as the key.
            return view == o;
        }
    }

    private void updateNavigateButtons(int position, int count) {

        // The set is taken from the pager's current item; the position and count arguments are not
        // read.
        Emoji.Sets set = Emoji.Sets.values()[pagerItem.getCurrentItem()];
        if (GameStorage.getInstance().getSets().contains(set)) {
            lock.setVisibility(View.GONE);
            playGame.setVisibility(View.GONE);
            // Only the alpha tells the two cases apart: 1 for an owned set, 0.5 for one that is
            // not owned.
            pagerItem.setAlpha(1f);
        } else {

            // lock and play images stay hidden; a locked set is only dimmed
            lock.setVisibility(View.GONE);
            playGame.setVisibility(View.GONE);
            pagerItem.setAlpha(0.5f);
        }
    }

    //endregion

    public int dip2px(Context context, float dipValue) {
        float m = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel. At density 2.0, 200 dp gives
        // 400.5, which becomes 400.
        return (int) (dipValue * m + 0.5f);
    }

    private void removeAdsButton() {
        // The button is shown and wired only while ads are on. Request 101 calls this again on
        // return, which hides the button once adsFree is set.
        if (!GameStorage.getInstance().adsFree) {
            findViewById(R.id.remove_ads_bt).setVisibility(View.VISIBLE);
            //BT Remove ADS
            findViewById(R.id.remove_ads_bt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent1 = new Intent(MenuActivity.this, StoreActivity.class);
                    intent1.putExtra("screen", StoreActivity.Screen.REMOVE_ADS);
                    startActivityForResult(intent1, 101);
                }
            });
        } else {
            findViewById(R.id.remove_ads_bt).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results never reach the switch, so the 102 branch only reads data after a
        // non-cancelled return.
        if (resultCode == RESULT_CANCELED) {
            //cancel
            return;
        }
        switch (requestCode) {
            case 105:
                // Request 105 comes from the pig and coins buttons and only needs the coin label
                // refreshed.
                updateUI();
                break;
            case 102:
                //SET FOR PAGERITEM
                initPager();
                pagerItem.setCurrentItem(data.getIntExtra("pagerPosition", 0), false);
                break;
            case 101:
                removeAdsButton();
                break;
        }
    }


    public void showOurApps(String message) {
        // Each row of the inflated layout opens the store page for one fixed package through
        // go2Store.
        View all_apps = LayoutInflater.from(this).inflate(R.layout.our_apps_dialog, null);
        LinearLayout callector = all_apps.findViewById(R.id.callector);
        LinearLayout backapp = all_apps.findViewById(R.id.backapp);
        LinearLayout silent = all_apps.findViewById(R.id.silent);
        LinearLayout l_sms = all_apps.findViewById(R.id.l_sms);
        LinearLayout l_nearby = all_apps.findViewById(R.id.l_nearby);
        LinearLayout l_dot_media = all_apps.findViewById(R.id.l_dot_media);
        LinearLayout l_anti_theft = all_apps.findViewById(R.id.l_anti_theft);
        LinearLayout l_video_lab = all_apps.findViewById(R.id.l_video_lab);

        l_dot_media.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                go2Store("taltetra.media");
            }
        });

        // A long press on this row opens DebugActivity. It returns false, leaving the long press
        // unconsumed.
        l_dot_media.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                startActivity(new Intent(MenuActivity.this, DebugActivity.class));
                return false;
            }
        });

        l_anti_theft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                go2Store("taltetra.antitheftinc");
            }
        });

        l_video_lab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                go2Store("taltetra.videoeditor");
            }
        });

        callector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                go2Store("taltetra.callector");
            }
        });

        l_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                go2Store("taltetra.futuresms");
            }
        });

        l_nearby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                go2Store("taltetra.nearbymapp");
            }
        });

        silent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                go2Store("taltetra.silentmanager");
            }
        });

        backapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                go2Store("taltetra.backup247");
            }
        });

        // A null message falls back to the default title string.
        new AlertDialog.Builder(this).setTitle(message == null ? getString(R.string.more_usefull_apps) : message).setView(all_apps).setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    public void go2Store(final String packageName) {
        try {
            // The analytics event is sent before the store is opened, so a tap is counted even if
            // the launch then falls back to the web page.
            sendUsefulAppsEvent(packageName);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            // No store app installed: open the store web page instead
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public void sendUsefulAppsEvent(String packName) {
        // Any exception from the analytics call is caught and dropped, so logging can never stop
        // go2Store from opening the store.
        try {
            Answers.getInstance().logCustom(new CustomEvent("Useful Apps").putCustomAttribute("package", packName));
        } catch (Exception e) {

        }

    }

    public void alertExit() {
        // Passes Runnables.exit for this activity into the native-ad dialog, together with the app
        // name and the confirmation text.
        NativeAds.dialog(MenuActivity.this, getString(R.string.app_name), MyApp.mResources.getString(R.string.are_you_sure), Runnables.exit(MenuActivity.this));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never closes the menu directly; it always
        // shows the exit dialog.
        alertExit();
    }
//endregion
}
