/*
 * Opens StoreActivity with the intent the menu, stages or play screen started, clicks the buy
 * button of its first item, and checks stored points, sets, level or gestures and the store's
 * result code and intent. That result is then passed back to the caller with receiveResult to show
 * the caller updates its views. Paid items go through IabHelper, whose answer is switched with
 * setAnswerPaid before buy is clicked again on the same store.
 */
package taltetra.emojisearch;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import taltetra.emojisearch.purchase.IabHelper;
import taltetra.emojisearch.puzzle.Emoji;
import taltetra.emojisearch.puzzle.game.GameStorage;
import taltetra.emojisearch.puzzle.game.PlayActivity;
import taltetra.emojisearch.puzzle.view.MenuActivity;
import taltetra.emojisearch.puzzle.view.StagesActivity;
import taltetra.emojisearch.store.StoreActivity;

/**
 * The store, opened the way the menu, stages and play screens open it, its result handed back.
 */
public class StoreTest extends AppTestCase {

    @Test
    public void buyingASetOpensItsPageInTheMenu() {
        storage().setPoints(150);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // FOOD2 is not owned yet, so clicking its page starts the store instead of the stages
        // screen.
        page(menu, Emoji.Sets.FOOD2).performClick();
        Intent toStore = nextStarted(menu);
        Activity store = buy(toStore);

        assertTrue(storage().getSets().contains(Emoji.Sets.FOOD2));
        // 150 and the day's time reward of 10, less the set
        assertEquals(160 - StoreActivity.SET_PRICE, storage().points);
        assertEquals(RESULT_OK, shadowOf(store).getResultCode());
        // The result carries the bought set's pager position, 1 for FOOD2; once the menu receives
        // it, a click on that page opens the stages screen instead of the store.
        assertEquals(1, shadowOf(store).getResultIntent().getIntExtra("pagerPosition", -1));

        shadowOf(menu).receiveResult(toStore, RESULT_OK, shadowOf(store).getResultIntent());
        idle();
        page(menu, Emoji.Sets.FOOD2).performClick();
        assertStarted(StagesActivity.class, nextStarted(menu));
    }

    @Test
    public void tooFewCoinsChangeNothing() {
        storage().setPoints(StoreActivity.SET_PRICE - 1);
        // The store is started directly with a SET screen, the FOOD2 set and pager position 1.
        Activity store = buy(new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class)
                .putExtra("screen", StoreActivity.Screen.SET).putExtra("set", Emoji.Sets.FOOD2).putExtra("pagerPosition", 1));

        // One coin short of the price, nothing is bought: points and sets stay, the result is
        // RESULT_CANCELED and the not-enough-points alert shows.
        assertEquals(StoreActivity.SET_PRICE - 1, storage().points);
        assertFalse(storage().getSets().contains(Emoji.Sets.FOOD2));
        assertEquals(RESULT_CANCELED, shadowOf(store).getResultCode());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(store.getString(R.string.not_enough_points), shadowOf(dialog).getTitle());
    }

    @Test
    public void unlockingALevelMakesItsTilePlayable() {
        storage().setPoints(StoreActivity.LEVEL_PRICE);
        StagesActivity stages = Robolectric.buildActivity(StagesActivity.class).setup().get();
        int before = storage().points;
        stages.findViewById(R.id.level_2).performClick();
        Intent toStore = nextStarted(stages);
        Activity store = buy(toStore);

        // Unlocking takes LEVEL_PRICE from the points and stores level 2, so after the result the
        // same tile starts PlayActivity with level 2.
        assertEquals(before - StoreActivity.LEVEL_PRICE, storage().points);
        assertEquals(2, storage().level);
        assertEquals(RESULT_OK, shadowOf(store).getResultCode());

        shadowOf(stages).receiveResult(toStore, RESULT_OK, shadowOf(store).getResultIntent());
        stages.findViewById(R.id.level_2).performClick();
        Intent play = nextStarted(stages);
        assertStarted(PlayActivity.class, play);
        assertEquals(2, play.getIntExtra("level", 0));
    }

    @Test
    public void aBoughtGestureShowsInThePlayBar() throws Exception {
        storage().setPoints(StoreActivity.GESTURE_PRICE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class).putExtra("level", 1);
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        // add_gesture opens the store for a gesture; after the result comes back the bar holds one
        // entry showing the clock gesture's symbol.
        play.findViewById(R.id.add_gesture).performClick();
        Intent toStore = nextStarted(play);
        Activity store = buy(toStore);

        assertTrue(storage().getGestures().contains(PlayActivity.TIME_STOP));
        assertEquals(RESULT_OK, shadowOf(store).getResultCode());

        shadowOf(play).receiveResult(toStore, RESULT_OK, shadowOf(store).getResultIntent());
        ViewGroup bar = (ViewGroup) play.findViewById(R.id.gestures_container);
        assertEquals(1, bar.getChildCount());
        assertEquals("\uD83D\uDD70", ((TextView) bar.getChildAt(0).findViewById(R.id.gestureText)).getText().toString());
        // the board loader's thread finishes before the next test
        GridView words = (GridView) play.findViewById(R.id.grd_word_list);
        idleUntil(() -> words.getAdapter() != null);
    }

    @Test
    public void coinsAndAdRemovalChangeOnlyWhenPaid() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        int before = storage().points;
        // Coins are a paid item: with IabHelper answering unpaid the first buy leaves points alone
        // and returns RESULT_CANCELED; after setAnswerPaid(true) a second click adds 500, and the
        // menu's coin text shows it once the result is received.
        menu.findViewById(R.id.getCoins).performClick();
        Intent toStore = nextStarted(menu);
        Activity store = buy(toStore);
        assertEquals(before, storage().points);
        assertEquals(RESULT_CANCELED, shadowOf(store).getResultCode());
        IabHelper.setAnswerPaid(true);
        clickBuy(store);
        shadowOf(menu).receiveResult(toStore, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        assertEquals(before + 500, storage().points);
        assertEquals(String.valueOf(before + 500), text(menu, R.id.coins));

        // Removing ads follows the same two steps; once paid, adsFree is stored and the menu hides
        // its button.
        IabHelper.setAnswerPaid(false);
        menu.findViewById(R.id.remove_ads_bt).performClick();
        toStore = nextStarted(menu);
        store = buy(toStore);
        assertFalse(storage().adsFree);
        assertEquals(RESULT_CANCELED, shadowOf(store).getResultCode());
        IabHelper.setAnswerPaid(true);
        clickBuy(store);
        shadowOf(menu).receiveResult(toStore, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        assertTrue(storage().adsFree);
        assertEquals(View.GONE, menu.findViewById(R.id.remove_ads_bt).getVisibility());
    }

    private static GameStorage storage() {
        return GameStorage.getInstance();
    }

    /** Opens the store with the intent its caller started and buys its first item. */
    private static Activity buy(Intent toStore) {
        assertStarted(StoreActivity.class, toStore);
        // setup runs the store through resume, so its item list exists before the first item's buy
        // button is clicked.
        Activity store = Robolectric.buildActivity(StoreActivity.class, toStore).setup().get();
        clickBuy(store);
        return store;
    }

    private static void clickBuy(Activity store) {
        ((ViewGroup) store.findViewById(R.id.store_items)).getChildAt(0).findViewById(R.id.buy).performClick();
    }

    private static void assertStarted(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }
}
