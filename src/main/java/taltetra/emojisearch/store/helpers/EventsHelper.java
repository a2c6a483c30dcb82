/*
 * Logs named Facebook app events for an activity; appLunch logs the "app launch" event.
 */
package taltetra.emojisearch.store.helpers;

import android.app.Activity;

import com.facebook.appevents.AppEventsLogger;

public class EventsHelper {

    public static void facebook(Activity activity, String event) {
        AppEventsLogger.newLogger(activity).logEvent(event);
    }

    public static void appLunch(Activity activity) {
        facebook(activity, "app launch");
    }
}
