/*
 * Loads fonts from assets with Typeface.createFromAsset on each call. It applies them either to
 * the given TextViews or, through the private recursive overrideFonts, to every TextView under a
 * view tree. The bold methods use the bold asset, while overrideFonts and overrideFontsHalo use
 * the regular one.
 */
package taltetra.emojisearch.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import taltetra.emojisearch.application.MyApp;

/**
 * Sets the app's two fonts (assets CenturyGothicBold.ttf and CenturyGothicRegular.ttf) on text
 * views, one by one or on every TextView under a view.
 */
public class TextUtil {

    private static final String BOLD = "CenturyGothicBold.ttf";
    private static final String REGULAR = "CenturyGothicRegular.ttf";

    public static void setBoldFont(TextView... views) {
        // Uses MyApp.mContext rather than a passed context, so MyApp.onCreate must have run.
        setFont(Typeface.createFromAsset(MyApp.mContext.getAssets(), BOLD), views);
    }

    public static void setAthleticFont(TextView... views) {
        setBoldFont(views);
    }

    public static void overrideFonts(Context context, View view) {
        overrideFonts(view, Typeface.createFromAsset(context.getAssets(), REGULAR));
    }

    public static void overrideGameFonts(Context context, View view) {
        overrideFonts(view, Typeface.createFromAsset(context.getAssets(), BOLD));
    }

    public static void overrideFontsHalo(Context context, View view) {
        overrideFonts(context, view);
    }

    private static void setFont(Typeface typeface, TextView... views) {
        for (TextView view : views) {
            view.setTypeface(typeface);
        }
    }

    private static void overrideFonts(View view, Typeface typeface) {
        // Groups are recursed into and leaf TextViews get the font; Button and EditText extend
        // TextView, so they change too.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                overrideFonts(group.getChildAt(i), typeface);
            }
        } else if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        }
    }
}
