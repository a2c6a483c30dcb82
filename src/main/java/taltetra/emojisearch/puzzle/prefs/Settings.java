/*
 * Static helpers over the default SharedPreferences. Each call fetches the store again from the
 * given context. The getters return the default when the key is absent.
 */
package taltetra.emojisearch.puzzle.prefs;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's default preferences, the same store SettingsActivity writes.
 */
public class Settings {

    public static String getStringValue(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    public static boolean getBooleanValue(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static int getIntValue(Context context, String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    }

    public static void saveStringValue(Context context, String key, String value) {
        // commit writes synchronously before returning, so a getStringValue right after sees the
        // new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }
}
