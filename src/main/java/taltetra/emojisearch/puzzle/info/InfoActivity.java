/*
 * Shows the activity_info layout as a static screen, with no setup or state beyond the standard
 * Activity lifecycle.
 */
package taltetra.emojisearch.puzzle.info;

import android.app.Activity;
import android.os.Bundle;

import taltetra.emojisearch.R;

public class InfoActivity extends Activity {
    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_info);
    }
}
