package taltetra.emojisearch.puzzle.game;

import android.app.Activity;

import java.util.Random;

import taltetra.emojisearch.R;

public abstract class GameHelper {

    private static final String TAG = "GameHelper";

    public static String[] getRandomWords(Activity a) {
        String[] s = a.getResources().getStringArray(R.array.words);
        String[] returnS = new String[s.length];
        // fill with random words
        for (int i = 0; i < s.length; i++) {
            // Each slot is drawn independently with replacement, so words can repeat and some may
            // never appear. An empty word array gives an empty result.
            Random r = new Random();
            returnS[i] = s[r.nextInt(s.length)];
        }
        return returnS;
    }
}
