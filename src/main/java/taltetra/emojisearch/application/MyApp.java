/*
 * In onCreate, keeps the application context and resources and creates one AppSetting and one
 * MissedCallManager, all in public statics. Helpers such as DebugCounters and TextUtil then read
 * MyApp.mContext without needing a context passed in.
 */
package taltetra.emojisearch.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

/**
 * Fills the statics the screens read before any of them opens.
 */
public class MyApp extends Application {

    public static Context mContext;
    public static Resources mResources;
    public static AppSetting appSetting;
    public static MissedCallManager missedCallManager;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        mResources = getResources();
        appSetting = new AppSetting();
        missedCallManager = new MissedCallManager();
    }
}
