package taltetra.emojisearch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import taltetra.emojisearch.purchase.IabHelper;
import taltetra.emojisearch.puzzle.Emoji;
import taltetra.emojisearch.puzzle.game.GameStorage;
import taltetra.emojisearch.store.ads.InterstitialReadyAds;
import taltetra.emojisearch.store.helpers.TaltetraAdsHelper;
import taltetra.emojisearch.store.managers.AdsManager;

/**
 * Robolectric keeps the app's statics from test to test; each test starts from a fresh store.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Before
    public void resetStatics() throws Exception {
        clear(GameStorage.class, "instance");
        clear(AdsManager.class, "instance");
        IabHelper.setAnswerPaid(false);
        TaltetraAdsHelper.taltetraAds.clear();
        InterstitialReadyAds.resetAds();
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * PlayActivity builds its board on a worker thread that posts back to the main looper: runs the
     * looper until the condition holds, for up to five seconds.
     */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /**
     * Destroys the screen and runs the clock on: nothing it posted may keep coming back.
     */
    protected static void assertQuietAfterDestroy(ActivityController<?> controller) {
        controller.pause().stop().destroy();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofSeconds(8));
        assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The menu's pager page showing a set: its first emoji is the set's first.
     */
    protected static View page(Activity menu, Emoji.Sets set) {
        ViewGroup pager = (ViewGroup) menu.findViewById(R.id.pagerItem);
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView first = (TextView) pager.getChildAt(i).findViewById(R.id.em_1);
            if (first.getText().toString().equals(Emoji.getSet(set)[0])) return pager.getChildAt(i);
        }
        throw new AssertionError("no page for " + set);
    }

    /**
     * The texts a person sees on the screen, top to bottom, then left to right.
     */
    protected static List<String> visibleTexts(View root) {
        List<TextView> views = new ArrayList<>();
        collect(root, views);
        views.sort((a, b) -> {
            int[] pa = new int[2], pb = new int[2];
            a.getLocationOnScreen(pa);
            b.getLocationOnScreen(pb);
            return pa[1] != pb[1] ? Integer.compare(pa[1], pb[1]) : Integer.compare(pa[0], pb[0]);
        });
        List<String> texts = new ArrayList<>();
        for (TextView view : views) texts.add(view.getText().toString());
        return texts;
    }

    private static void collect(View view, List<TextView> views) {
        if (!view.isShown()) return;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), views);
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            views.add((TextView) view);
        }
    }
}
