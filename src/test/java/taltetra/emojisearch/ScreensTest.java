/*
 * Drives screens beyond the menu and play: each test builds an activity with Robolectric, clicks
 * views or list rows, and checks dialogs, started intents, stored points or visible text. Started
 * intents are read back with nextStarted and compared by component class, or by action and data
 * through assertStorePage. The time-reward test runs with the helpers package instrumented and
 * moves the system clock forward by whole days.
 */
package taltetra.emojisearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import taltetra.emojisearch.puzzle.game.Direction;
import taltetra.emojisearch.puzzle.game.GameStorage;
import taltetra.emojisearch.puzzle.game.PlayActivity;
import taltetra.emojisearch.puzzle.game.Word;
import taltetra.emojisearch.puzzle.info.InfoActivity;
import taltetra.emojisearch.puzzle.prefs.SettingsActivity;
import taltetra.emojisearch.puzzle.view.MenuActivity;
import taltetra.emojisearch.puzzle.view.StagesActivity;
import taltetra.emojisearch.store.ads.TaltetraAds;
import taltetra.emojisearch.store.ads.TaltetraAdsActivity;
import taltetra.emojisearch.store.debug.DebugActivity;
import taltetra.emojisearch.store.debug.DebugCounters;
import taltetra.emojisearch.store.helpers.TaltetraAdsHelper;

/**
 * The settings, debug and info screens, the menu's dialogs, the time reward and the house ads.
 */
public class ScreensTest extends AppTestCase {

    /**
     * A drawable URI used for both images of the house ad built in the ad test.
     */
    private static final String IMAGE = "android.resource://taltetra.emojisearch/drawable/emoji1";

    @Test
    public void theSubstringSwitchChangesWhichWordsMatch() {
        Context context = RuntimeEnvironment.getApplication();
        Word cat = new Word("CAT", 0, 0, Direction.EAST, context);
        Word cats = new Word("CATS", 3, 3, Direction.SOUTH, context);
        // Before the switch, a word matches a longer one that contains it.
        assertTrue(cat.equals(cats));

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        // the first row is the pref_allow_substring switch
        shadowOf(settings.getListView()).performItemClick(0);
        // Clicking the first row turns the switch on and the same two Word objects stop matching,
        // so equality depends on the preference at the time of the call.
        assertFalse(cat.equals(cats));
    }

    @Test
    public void backOnTheMenuOpensTheExitDialog() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Back shows an exit dialog: button_a closes it and keeps the menu, button_more_apps opens
        // a list of apps, and button_b finishes the menu.
        menu.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button_a).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(menu.isFinishing());

        menu.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_more_apps).performClick();
        // The apps list is an AlertDialog, fetched through ShadowAlertDialog; a click on one app
        // opens its store page and a long click on another opens the debug screen.
        Dialog apps = ShadowAlertDialog.getLatestAlertDialog();
        apps.findViewById(R.id.callector).performClick();
        assertStorePage("taltetra.callector", nextStarted(menu));
        apps.findViewById(R.id.l_dot_media).performLongClick();
        assertEquals(DebugActivity.class.getName(), nextStarted(menu).getComponent().getClassName());

        menu.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_b).performClick();
        assertTrue(menu.isFinishing());
    }

    /** PuzzleHelper instrumented reads the test's clock; it starts near 0, so a day is added first. */
    @Test
    @Config(instrumentedPackages = "taltetra.emojisearch.store.helpers")
    public void theTimeRewardPaysOnceADay() {
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
        // Points reach 10 after the first setup, stay 10 on an immediate pause and resume, and
        // reach 20 only after the clock moves another day; the coin text follows the stored value.
        assertEquals(10, GameStorage.getInstance().points);
        controller.pause().resume();
        assertEquals(10, GameStorage.getInstance().points);

        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        controller.pause().resume();
        assertEquals(20, GameStorage.getInstance().points);
        assertEquals("20", text(controller.get(), R.id.coins));
    }

    @Test
    public void debugListsASavedValue() {
        // The debug screen lists a saved counter as its name, a colon and its value.
        DebugCounters.save("instCounter", 3);
        Activity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        assertTrue(visibleTexts(debug.getWindow().getDecorView()).toString().contains("instCounter: 3"));
    }

    @Test
    public void infoIsRegisteredAndShowsHowToPlay() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getActivityInfo throws NameNotFoundException for an activity the manifest does not
        // declare, so this line fails the test in that case.
        context.getPackageManager().getActivityInfo(new ComponentName(context, InfoActivity.class), 0);
        Activity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        assertTrue(visibleTexts(info.getWindow().getDecorView()).contains(info.getString(R.string.how_to_play)));
    }

    @Test
    public void theCreditsDialogOpensAndCloses() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.credits).performClick();
        Dialog credits = ShadowDialog.getLatestDialog();
        assertTrue(credits.isShowing());
        credits.findViewById(R.id.close).performClick();
        assertFalse(credits.isShowing());
    }

    @Test
    public void aWonLevelShowsTheHouseAdWhichOpensItsStorePage() {
        // One house ad is registered before the stages screen opens, so the ad shown after a won
        // level is this one.
        TaltetraAdsHelper.taltetraAds.add(new TaltetraAds("Callector", "Who called", "taltetra.callector", IMAGE, IMAGE, "Install"));
        StagesActivity stages = Robolectric.buildActivity(StagesActivity.class).setup().get();
        idle();
        stages.findViewById(R.id.level_1).performClick();
        assertEquals(PlayActivity.class.getName(), nextStarted(stages).getComponent().getClassName());

        // A RESULT_OK from PlayActivity is what the stages screen treats as a won level here; it
        // then starts the ad activity, whose button opens the ad's store page.
        shadowOf(stages).receiveResult(new Intent(stages, PlayActivity.class), Activity.RESULT_OK, new Intent());
        Intent shown = nextStarted(stages);
        assertEquals(TaltetraAdsActivity.class.getName(), shown.getComponent().getClassName());
        Activity ad = Robolectric.buildActivity(TaltetraAdsActivity.class, shown).setup().get();
        assertEquals("Callector", text(ad, R.id.appName));
        ad.findViewById(R.id.button).performClick();
        assertStorePage("taltetra.callector", nextStarted(ad));
    }

    private static void assertStorePage(String packageName, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The expected data is the market details URI with the package name as its id.
        assertEquals("market://details?id=" + packageName, intent.getDataString());
    }
}
