package taltetra.emojisearch.puzzle.prefs;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import taltetra.emojisearch.R;

/**
 * The switches the game reads, stored in the default preferences that Settings reads.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
