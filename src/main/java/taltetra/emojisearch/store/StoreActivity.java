/*
 * Builds the store screen's rows from the intent's extras: onCreate picks a Screen, and each case
 * adds rows through addCoinItem, addPaidItem or addItem. addItem inflates a row and wires its buy
 * button to a Runnable. Coin rows check GameStorage.points, charge through CoinsManager and then
 * run the purchase action; paid rows go through IabHelper and credit the purchase on success. Each
 * success calls changed(), which sets RESULT_OK with the shared result Intent and refreshes the
 * coin label. The static openMenuOnExit flag is consumed by finish(), so it affects a single exit.
 */
package taltetra.emojisearch.store;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import taltetra.emojisearch.R;
import taltetra.emojisearch.purchase.IabHelper;
import taltetra.emojisearch.puzzle.Emoji;
import taltetra.emojisearch.puzzle.game.GameStorage;
import taltetra.emojisearch.puzzle.game.PlayActivity;
import taltetra.emojisearch.puzzle.view.MenuActivity;
import taltetra.emojisearch.store.ads.Offerwall;
import taltetra.emojisearch.store.managers.CoinsManager;

/**
 * The store. The "screen" extra picks what is sold (BUY_COINS when absent). Coins buy sets, levels
 * and gestures; coin packs and ad removal are paid through billing. The result is RESULT_OK, with
 * an Intent, once something was bought or changed, else RESULT_CANCELED.
 */
public class StoreActivity extends AppCompatActivity {

    /**
     * Passed as the "screen" serializable extra; its name, with underscores turned to spaces,
     * becomes the title, e.g. UNLOCK_LEVEL shows "UNLOCK LEVEL".
     */
    public enum Screen {
        BUY_COINS, REMOVE_ADS, SET, UNLOCK_LEVEL, GESTURES, OFFERWALL
    }

    public static final int SET_PRICE = 100;
    public static final int LEVEL_PRICE = 50;
    public static final int GESTURE_PRICE = 25;
    /**
     * Billing product ids; the purchase listener tells the two apart by comparing the returned sku
     * with COIN_PACKAGE.
     */
    private static final String COIN_PACKAGE = "coins_package_a";
    /**
     * Coins credited per bought pack, also used in the row name, giving "500 coins".
     */
    private static final int COINS_IN_PACKAGE = 500;
    private static final String PREMIUM_PACKAGE = "premium_package_a";

    /**
     * Static, so it outlives this activity instance; set by openMenuOnExit and cleared by the next
     * finish() of a StoreActivity.
     */
    private static boolean openMenuOnExit;

    /**
     * One Intent reused for every result; the SET case adds pagerPosition to it before finishing.
     */
    private final Intent result = new Intent();
    private IabHelper mHelper;
    private LinearLayout items;

    /**
     * Marks that leaving the store goes to the menu.
     */
    public static void openMenuOnExit(Activity activity) {
        // Only sets the static flag; the menu itself is opened in finish().
        openMenuOnExit = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        // Default result, so closing without buying reports RESULT_CANCELED until changed()
        // replaces it.
        setResult(RESULT_CANCELED);
        mHelper = new IabHelper(this);
        items = findViewById(R.id.store_items);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Screen screen = (Screen) getIntent().getSerializableExtra("screen");
        // A missing extra yields null, which falls back to BUY_COINS.
        if (screen == null) screen = Screen.BUY_COINS;
        ((TextView) findViewById(R.id.store_title)).setText(screen.name().replace('_', ' '));

        switch (screen) {
            case BUY_COINS:
                addPaidItem(COINS_IN_PACKAGE + " coins", COIN_PACKAGE);
                addItem(getString(R.string.get_free_coins), "", new Runnable() {
                    @Override
                    public void run() {
                        Offerwall.start(StoreActivity.this);
                    }
                });
                break;
            case REMOVE_ADS:
                addPaidItem("Remove ads", PREMIUM_PACKAGE);
                break;
            case SET:
                final Emoji.Sets set = (Emoji.Sets) getIntent().getSerializableExtra("set");
                Object[] emojis = Emoji.getSet(set);
                // The row name is the first five emoji of the set from the "set" extra, joined by
                // spaces.
                addCoinItem(emojis[0] + " " + emojis[1] + " " + emojis[2] + " " + emojis[3] + " " + emojis[4], SET_PRICE, new Runnable() {
                    @Override
                    public void run() {
                        GameStorage.getInstance().addSet(set);
                        // Passes the caller's pager position back, 0 when absent, before
                        // finishing.
                        result.putExtra("pagerPosition", getIntent().getIntExtra("pagerPosition", 0));
                        finish();
                    }
                });
                break;
            case UNLOCK_LEVEL:
                // The level defaults to 0 when the extra is absent.
                final int level = getIntent().getIntExtra("level", 0);
                addCoinItem(getString(R.string.level) + " " + level, LEVEL_PRICE, new Runnable() {
                    @Override
                    public void run() {
                        GameStorage.getInstance().setLevel(level);
                        finish();
                    }
                });
                break;
            case GESTURES:
                // Each gesture row charges GESTURE_PRICE and stores the PlayActivity gesture code;
                // unlike set and level rows, the screen stays open afterwards.
                addGesture("\uD83D\uDD70 stops the clock", PlayActivity.TIME_STOP);
                addGesture("\uD83D\uDD2D large emoji", PlayActivity.LARGE_ICONS);
                addGesture("\uD83D\uDEA8 the word's letters bounce", PlayActivity.LARGE_ONE);
                break;
            case OFFERWALL:
                // Opens the offerwall at once, with no rows added.
                Offerwall.start(this);
                break;
        }
        // CoinsManager.get() reloads coins from GameStorage.points, so the label shows the current
        // balance.
        updateCoins();
    }

    private void addGesture(String name, final int gesture) {
        addCoinItem(name, GESTURE_PRICE, new Runnable() {
            @Override
            public void run() {
                GameStorage.getInstance().addGestures(gesture);
            }
        });
    }

    /**
     * An item bought with coins. With too few coins nothing is charged or changed; the player is
     * told so and offered free coins.
     */
    private void addCoinItem(String name, final int price, final Runnable bought) {
        addItem(name, price + " coins", new Runnable() {
            @Override
            public void run() {
                // Strictly less: with points equal to the price the purchase goes through and
                // leaves 0, e.g. 50 points buys a 50-coin level.
                if (GameStorage.getInstance().points < price) {
                    new AlertDialog.Builder(StoreActivity.this)
                            .setTitle(R.string.not_enough_points)
                            .setPositiveButton(R.string.get_free_coins, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Offerwall.start(StoreActivity.this);
                                }
                            })
                            .setNegativeButton(R.string.close, null)
                            .show();
                    return;
                }
                // Charge first, then changed() sets RESULT_OK, then the action runs; set and level
                // actions call finish(), so the result must already be set.
                CoinsManager.get().chargePoints(price);
                changed();
                bought.run();
            }
        });
    }

    /**
     * An item paid through billing; the coin pack adds its coins, ad removal turns ads off.
     */
    private void addPaidItem(String name, final String sku) {
        addItem(name, "", new Runnable() {
            @Override
            public void run() {
                // The listener receives whether payment went through and which sku was bought.
                mHelper.launchPurchaseFlow(StoreActivity.this, sku, new IabHelper.OnIabPurchaseFinishedListener() {
                    @Override
                    public void onIabPurchaseFinished(boolean paid, String sku) {
                        if (!paid) {
                            Toast.makeText(StoreActivity.this, "The purchase was not completed", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Any sku other than the coin pack is treated as ad removal.
                        if (COIN_PACKAGE.equals(sku)) {
                            CoinsManager.get().addPoints(COINS_IN_PACKAGE);
                        } else {
                            GameStorage.getInstance().setAdsFree(true);
                        }
                        changed();
                    }
                });
            }
        });
    }

    private void addItem(String name, String price, final Runnable buy) {
        // Inflated with items as parent for its layout params but not attached, so addView below
        // adds it once.
        View row = LayoutInflater.from(this).inflate(R.layout.item_store, items, false);
        ((TextView) row.findViewById(R.id.item_name)).setText(name);
        ((TextView) row.findViewById(R.id.item_price)).setText(price);
        row.findViewById(R.id.buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buy.run();
            }
        });
        items.addView(row);
    }

    private void changed() {
        // Reuses the same result Intent, so extras put on it before or after this call still reach
        // the caller.
        setResult(RESULT_OK, result);
        updateCoins();
    }

    private void updateCoins() {
        ((TextView) findViewById(R.id.coins)).setText(String.valueOf(CoinsManager.get().coins));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every result to Offerwall with a callback that marks a change, refreshes coins
        // and, when the "closeScreen" extra is true, closes the store.
        Offerwall.onActivityResult(this, new Runnable() {
            @Override
            public void run() {
                changed();
                if (getIntent().getBooleanExtra("closeScreen", false)) finish();
            }
        }, requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // Clears the flag before opening the menu, so a later store exit does not open it again;
        // FLAG_ACTIVITY_CLEAR_TOP brings back a menu already in the task instead of stacking a new
        // one.
        if (openMenuOnExit) {
            openMenuOnExit = false;
            startActivity(new Intent(this, MenuActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        super.finish();
    }
}
