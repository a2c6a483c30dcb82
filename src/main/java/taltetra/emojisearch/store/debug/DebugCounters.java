/*
 * Static int counters kept in a private preferences file reached through MyApp.mContext, so
 * MyApp.onCreate must have run. getInt returns 0 for unknown keys, and save writes synchronously
 * with commit.
 */
package taltetra.emojisearch.store.debug;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import taltetra.emojisearch.application.MyApp;

/**
 * Debug counters, in their own preferences.
 */
public class DebugCounters {

    private static SharedPreferences prefs() {
        return MyApp.mContext.getSharedPreferences("X", Context.MODE_PRIVATE);
    }

    public static void save(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }

    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public static Map<String, ?> getAll() {
        return prefs().getAll();
    }
}
