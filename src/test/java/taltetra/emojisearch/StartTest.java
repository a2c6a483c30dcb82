package taltetra.emojisearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import taltetra.emojisearch.application.MyApp;
import taltetra.emojisearch.puzzle.view.MenuActivity;

/**
 * The start: the launcher activity comes up through MyApp. It also prints what the first screen
 * shows (README: start the app).
 */
public class StartTest extends AppTestCase {

    @Test
    public void launcherOpensTheMenuThroughMyApp() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof MyApp);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MenuActivity.class.getName(), launch.getComponent().getClassName());

        Activity menu = Robolectric.buildActivity(MenuActivity.class, launch).setup().get();
        idle();

        // the first resume pays the daily time reward
        assertEquals("10", text(menu, R.id.coins));
        List<String> texts = visibleTexts(menu.getWindow().getDecorView());
        assertTrue(texts.contains("(v1.0)"));
        System.out.println("== " + menu.getClass().getSimpleName() + " ==");
        for (String text : texts) System.out.println(text);
    }
}
