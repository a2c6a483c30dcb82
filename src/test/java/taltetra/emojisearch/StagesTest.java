/*
 * Tests the level grid on the stages screen: tile texts show each level's state, clicks start
 * play, the store or nothing, arrows move through four pages of 25 levels, progress stored while
 * the screen is in the background shows on return, and the ad banner follows the ads-free flag.
 * Expected values come from the shared GameStorage, whose stored level decides which tile is
 * playable, unlockable or locked.
 */
package taltetra.emojisearch;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import taltetra.emojisearch.application.MyApp;
import taltetra.emojisearch.puzzle.Emoji;
import taltetra.emojisearch.puzzle.game.GameStorage;
import taltetra.emojisearch.puzzle.game.PlayActivity;
import taltetra.emojisearch.puzzle.prefs.Settings;
import taltetra.emojisearch.puzzle.view.StagesActivity;
import taltetra.emojisearch.store.StoreActivity;
import taltetra.emojisearch.store.ads.TaltetraAds;
import taltetra.emojisearch.store.helpers.TaltetraAdsHelper;

public class StagesTest extends AppTestCase {

    /**
     * The symbols shown above the level number on unlockable and locked tiles; whole tile texts
     * are compared with them.
     */
    private static final String LOCK = "\uD83D\uDD12", UNLOCK = "\uD83D\uDD10";

    @Test
    public void tilesShowProgressAndOpenTheGameOrTheStore() {
        StagesActivity stages = Robolectric.setupActivity(StagesActivity.class);
        // With stored level 1, a playable tile shows the first emoji of the selected set over its
        // number, the next level shows UNLOCK and later levels LOCK.
        String emoji = (String) Emoji.getSet(GameStorage.getInstance().getSelectedSet())[0];
        assertEquals(emoji + "\n1", text(stages, R.id.level_txt_1));
        assertEquals(UNLOCK + "\n2", text(stages, R.id.level_txt_2));
        assertEquals(LOCK + "\n3", text(stages, R.id.level_txt_3));

        stages.findViewById(R.id.level_1).performClick();
        Intent play = nextStarted(stages);
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("level", 0));
        // Starting a level also saves its grid index, 5 for level 1, as a string under the
        // grid-size preference.
        assertEquals("5", Settings.getStringValue(stages, MyApp.mResources.getString(R.string.pref_key_grid_size), null));

        stages.findViewById(R.id.level_2).performClick();
        Intent store = nextStarted(stages);
        // The next level opens the store on its unlock screen with the level number; a locked tile
        // starts nothing, so nextStarted gives null.
        assertEquals(StoreActivity.Screen.UNLOCK_LEVEL, store.getSerializableExtra("screen"));
        assertEquals(2, store.getIntExtra("level", 0));

        stages.findViewById(R.id.level_3).performClick();
        assertEquals(null, nextStarted(stages));
    }

    @Test
    public void arrowsPageThroughTheFourPages() {
        StagesActivity stages = Robolectric.setupActivity(StagesActivity.class);
        assertEquals("1 - 25", text(stages, R.id.level_text));
        assertEquals(View.INVISIBLE, stages.findViewById(R.id.left_arrow).getVisibility());
        // Three clicks go from the first page to the fourth, levels 76 to 100; only page d's
        // layout is visible, and the arrow with no further page behind it is hidden.
        for (int i = 0; i < 3; i++) stages.findViewById(R.id.right_arrow).performClick();
        assertEquals("76 - 100", text(stages, R.id.level_text));
        assertEquals(View.VISIBLE, stages.findViewById(R.id.layout_d).getVisibility());
        assertEquals(View.GONE, stages.findViewById(R.id.layout_a).getVisibility());
        assertEquals(View.INVISIBLE, stages.findViewById(R.id.right_arrow).getVisibility());
        stages.findViewById(R.id.left_arrow).performClick();
        assertEquals("51 - 75", text(stages, R.id.level_text));
    }

    @Test
    public void aWonLevelOpensOnReturn() {
        ActivityController<StagesActivity> controller = Robolectric.buildActivity(StagesActivity.class).setup();
        GameStorage.getInstance().setLevel(2);
        // The level is raised while the screen is up; after stop, restart and resume the tiles
        // show level 2 as playable and 3 as unlockable, so tiles are refreshed on return.
        StagesActivity stages = controller.pause().stop().restart().start().resume().get();
        assertEquals(Emoji.getSet(GameStorage.getInstance().getSelectedSet())[0] + "\n2", text(stages, R.id.level_txt_2));
        assertEquals(UNLOCK + "\n3", text(stages, R.id.level_txt_3));
        stages.findViewById(R.id.level_2).performClick();
        assertEquals(2, nextStarted(stages).getIntExtra("level", 0));
    }

    @Test
    public void thePigStopsWithTheStages() {
        assertQuietAfterDestroy(Robolectric.buildActivity(StagesActivity.class).setup());
    }

    @Test
    public void theBannerShowsAHouseAdUnlessAdsAreOff() {
        String logo = "android.resource://taltetra.emojisearch/drawable/emoji1";
        TaltetraAdsHelper.taltetraAds.add(new TaltetraAds("Callector", "Calls", "taltetra.callector", logo, logo, "Get"));
        StagesActivity stages = Robolectric.setupActivity(StagesActivity.class);
        // With one house ad registered the banner shows its name and its button opens its store
        // page; once ads-free is stored, a newly built screen hides the banner entirely.
        ViewGroup banner = (ViewGroup) stages.findViewById(R.id.ads_banner_container);
        assertEquals("Callector", ((TextView) banner.findViewById(R.id.appName)).getText().toString());
        banner.findViewById(R.id.button).performClick();
        assertEquals("market://details?id=taltetra.callector", nextStarted(stages).getDataString());

        GameStorage.getInstance().setAdsFree(true);
        stages = Robolectric.setupActivity(StagesActivity.class);
        assertEquals(View.GONE, stages.findViewById(R.id.ads_banner_container).getVisibility());
    }
}
