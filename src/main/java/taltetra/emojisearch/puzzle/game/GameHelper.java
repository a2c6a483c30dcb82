/*
 * Builds an array as long as the words string-array resource, where each slot holds a randomly
 * chosen entry from that resource.
 */
package taltetra.emojisearch.puzzle.game;

import android.app.Activity;

import java.util.Random;

import taltetra.emojisearch.R;

public abstract class GameHelper {

    private static final String TAG = "GameHelper";

    public static String[] getRandomWords(Activity a) {
        String[] words = a.getResources().getStringArray(R.array.words);
        String[] randomWords = new String[words.length];
        // fill with random words
        for (int i = 0; i < words.length; i++) {
            Random r = new Random();
            // Each index is drawn on its own, so a word can appear several times while others are
            // left out.
            randomWords[i] = words[r.nextInt(words.length)];
        }
        return randomWords;
    }
}
