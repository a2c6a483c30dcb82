package taltetra.emojisearch.store.helpers;

import com.facebook.appevents.AppEventsLogger;

import taltetra.emojisearch.application.MyApp;

/**
 * Conversion pixels. The maker's attribution server can't be had here, so each pixel is logged as
 * an app event.
 */
public class PixelHelper {

    public static void SWD(int step) {
        AppEventsLogger.newLogger(MyApp.mContext).logEvent("pixel SWD " + step);
    }

    public static void checkUc(int step) {
        AppEventsLogger.newLogger(MyApp.mContext).logEvent("pixel checkUc " + step);
    }
}
