/*
 * Drives the menu screen under Robolectric: its set pager and arrow buttons, opening the stages
 * screen from a set page, the training button's effect on level and coins, and that the pig stops
 * when the menu is destroyed. Each test reads and changes the shared GameStorage singleton, so
 * expected numbers depend on the state the base class prepares.
 */
package taltetra.emojisearch;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import taltetra.emojisearch.puzzle.Emoji;
import taltetra.emojisearch.puzzle.game.GameStorage;
import taltetra.emojisearch.puzzle.view.MenuActivity;
import taltetra.emojisearch.puzzle.view.StagesActivity;

public class MenuTest extends AppTestCase {

    private MenuActivity menu;

    @Test
    public void pagerArrowsMoveAndAnOwnedSetOpensTheStages() {
        menu = Robolectric.setupActivity(MenuActivity.class);
        ViewPager pager = (ViewPager) menu.findViewById(R.id.pagerItem);
        // The pager holds one page per Emoji.Sets value, so adding a set changes this count.
        assertEquals(Emoji.Sets.values().length, pager.getAdapter().getCount());
        menu.findViewById(R.id.pagerRight).performClick();
        assertEquals(1, pager.getCurrentItem());
        menu.findViewById(R.id.pagerLeft).performClick();
        assertEquals(0, pager.getCurrentItem());

        // A different set is selected first, so the check below shows that clicking the EMOJI1
        // page is what switches the selection.
        GameStorage.getInstance().setSelectedSet(Emoji.Sets.FOOD2);
        page(menu, Emoji.Sets.EMOJI1).performClick();
        assertEquals(StagesActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
        assertEquals(Emoji.Sets.EMOJI1, GameStorage.getInstance().getSelectedSet());
    }

    @Test
    public void trainingAddsALevelAndTenCoinsShownOnTheMenu() {
        menu = Robolectric.setupActivity(MenuActivity.class);
        int coins = GameStorage.getInstance().points;
        menu.findViewById(R.id.training).performClick();
        // One click must bring the stored level to 2, so the level here starts at 1; the coin text
        // must equal the points read before the click plus ten.
        assertEquals(2, GameStorage.getInstance().level);
        assertEquals(String.valueOf(coins + 10), text(menu, R.id.coins));
    }

    @Test
    public void thePigStopsWithTheMenu() {
        assertQuietAfterDestroy(Robolectric.buildActivity(MenuActivity.class).setup());
    }
}
