/*
 * Builds a Runnable that finishes the given activity, for use as a callback.
 */
package taltetra.emojisearch.store.helpers;

import android.app.Activity;

public class Runnables {

    public static Runnable exit(final Activity activity) {
        return new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
    }
}
