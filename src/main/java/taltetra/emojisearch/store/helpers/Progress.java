/*
 * Adds or removes a single ProgressBar over the activity's content view, finding it again by its
 * tag. showWithDelay posts the same call to the main thread after the given milliseconds.
 */
package taltetra.emojisearch.store.helpers;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A progress indicator over the activity's content.
 */
public class Progress {

    private static final String TAG = "progress";

    public static void show(Activity activity, boolean show) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View progress = content.findViewWithTag(TAG);
        // A bar is added only if none exists and removed only if present, so show(true) twice
        // leaves one bar and show(false) with none does nothing.
        if (show && progress == null) {
            ProgressBar bar = new ProgressBar(activity);
            bar.setTag(TAG);
            // The content view is a FrameLayout, so FrameLayout params with CENTER gravity place
            // the bar in the middle.
            content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        } else if (!show && progress != null) {
            content.removeView(progress);
        }
    }

    public static void showWithDelay(final Activity activity, final boolean show, int ms) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                show(activity, show);
            }
        }, ms);
    }
}
