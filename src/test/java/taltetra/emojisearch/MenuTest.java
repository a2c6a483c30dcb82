package taltetra.emojisearch;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import taltetra.emojisearch.puzzle.Emoji;
import taltetra.emojisearch.puzzle.game.GameStorage;
import taltetra.emojisearch.puzzle.view.MenuActivity;
import taltetra.emojisearch.puzzle.view.StagesActivity;
import taltetra.emojisearch.store.StoreActivity;

public class MenuTest extends AppTestCase {

    private MenuActivity menu;

    private View page(Emoji.Sets set) {
        ViewGroup pager = (ViewGroup) menu.findViewById(R.id.pagerItem);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.em_1)).getText().equals(Emoji.getSet(set)[0])) return page;
        }
        throw new AssertionError("no page for " + set);
    }

    @Test
    public void pagerArrowsMoveAndSetsOpenStagesOrTheStore() {
        menu = Robolectric.setupActivity(MenuActivity.class);
        ViewPager pager = (ViewPager) menu.findViewById(R.id.pagerItem);
        assertEquals(Emoji.Sets.values().length, pager.getAdapter().getCount());
        menu.findViewById(R.id.pagerRight).performClick();
        assertEquals(1, pager.getCurrentItem());
        menu.findViewById(R.id.pagerLeft).performClick();
        assertEquals(0, pager.getCurrentItem());

        GameStorage.getInstance().setSelectedSet(Emoji.Sets.FOOD2);
        page(Emoji.Sets.EMOJI1).performClick();
        assertEquals(StagesActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
        assertEquals(Emoji.Sets.EMOJI1, GameStorage.getInstance().getSelectedSet());

        page(Emoji.Sets.FOOD2).performClick();
        Intent store = nextStarted(menu);
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(StoreActivity.Screen.SET, store.getSerializableExtra("screen"));
        assertEquals(Emoji.Sets.FOOD2, store.getSerializableExtra("set"));
        assertEquals(1, store.getIntExtra("pagerPosition", -1));
    }

    @Test
    public void trainingAddsALevelAndTenCoinsShownOnTheMenu() {
        menu = Robolectric.setupActivity(MenuActivity.class);
        int coins = GameStorage.getInstance().points;
        menu.findViewById(R.id.training).performClick();
        assertEquals(2, GameStorage.getInstance().level);
        assertEquals(String.valueOf(coins + 10), text(menu, R.id.coins));
    }
}
