package taltetra.emojisearch.store.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import taltetra.emojisearch.application.MyApp;
import taltetra.emojisearch.store.managers.CoinsManager;

public class PuzzleHelper {

    private static final String LAST_TIME_REWARD = "lastTimeReward";
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static final int TIME_REWARD = 10;

    /**
     * Once a day has passed since the last reward (or there was none yet), adds the time reward
     * and remembers when.
     */
    public static void checkTimeReward() {
        SharedPreferences prefs = MyApp.mContext.getSharedPreferences("PuzzleHelper", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        if (now - prefs.getLong(LAST_TIME_REWARD, 0) >= DAY) {
            CoinsManager.get().addPoints(TIME_REWARD);
            prefs.edit().putLong(LAST_TIME_REWARD, now).commit();
        }
    }
}
