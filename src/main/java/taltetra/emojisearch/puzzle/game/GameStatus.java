/*
 * Carries the set of found words as a view's saved state. writeToParcel writes the superclass
 * state first and then the words as a parcelable array. CREATOR reads them back in the same order
 * through the private parcel constructor.
 */
package taltetra.emojisearch.puzzle.game;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

class GameStatus extends View.BaseSavedState {
    public Set<Word> foundWords;

    GameStatus() {
        super(Parcel.obtain());
        foundWords = new HashSet<>();
    }

    GameStatus(Parcelable parcelable) {
        super(parcelable);
    }

    private GameStatus(Parcel in) {
        super(in);
        foundWords = new HashSet<>();
        // Reads the array that writeToParcel wrote after the superclass state, which super(in) has
        // already consumed.
        Parcelable[] words = in.readParcelableArray(Word.class.getClassLoader());
        for (Parcelable word : words) {
            foundWords.add((Word) word);
        }
    }

    @Override
    public void writeToParcel(Parcel destination, int flag) {
        super.writeToParcel(destination, flag);
        // The array follows the HashSet's iteration order, so the order after a restore is not
        // guaranteed to match the order of insertion.
        destination.writeParcelableArray(foundWords.toArray(new Word[0]), flag);
    }

    public static final Creator<GameStatus> CREATOR =
            new Creator<GameStatus>() {
                @Override
                public GameStatus createFromParcel(Parcel in) {
                    return new GameStatus(in);
                }

                @Override
                public GameStatus[] newArray(int size) {
                    return new GameStatus[size];
                }
            };
}
