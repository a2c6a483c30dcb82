/*
 * Models a word placed in the puzzle: its text, two ints x and y, a Direction and a color, passed
 * between Android components through Parcel. Sorting goes through compareTo, which collates by the
 * language setting. equals treats reversed or overlapping words as the same word, so sets and
 * lookups of words group such pairs together.
 */
package taltetra.emojisearch.puzzle.game;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.text.Collator;
import java.util.Locale;

import taltetra.emojisearch.R;
import taltetra.emojisearch.application.MyApp;
import taltetra.emojisearch.puzzle.prefs.Constants;
import taltetra.emojisearch.puzzle.prefs.Settings;

public class Word implements Parcelable, Comparable<Word> {


    private String text;
    private int y;
    private int x;
    private Direction direction;
    /**
     * Stays 0 until setColor is called, unless the word is restored from a parcel.
     */
    private int color;
    /**
     * Only the five-argument constructor sets this; the Parcel constructor leaves it null.
     */
    private Context context;


    /**
     * Lets Android rebuild single words and word arrays from a Parcel through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<Word> CREATOR = new Parcelable.Creator<Word>() {


        public Word createFromParcel(Parcel in) {
            return new Word(in);
        }

        public Word[] newArray(int size) {
            return new Word[size];
        }
    };


    public Word(String text, int y, int x, Direction direction, Context context) {
        this.text = text;
        this.y = y;
        this.x = x;
        this.direction = direction;
        this.context = context;
    }


    /**
     * Restores the word from the fields written by writeToParcel.
     */
    public Word(Parcel in) {

        // Reads must follow writeToParcel's order exactly (text, y, x, direction name, color); any
        // other order would shift every later field.
        text = in.readString();
        y = in.readInt();
        x = in.readInt();
        // Direction travels as its constant name, so valueOf throws if the name is not a Direction
        // constant.
        direction = Direction.valueOf(in.readString());
        color = in.readInt();

    }

    @Override
    public int compareTo(Word another) {
        // The locale is read from the language setting on every call, and any exception while
        // reading it falls back to English.
        Locale locale;
        try {
            locale = new Locale(Settings.getStringValue(MyApp.mContext, MyApp.mResources.getString(R.string.pref_key_language),
                    Constants.DEFAULT_LANGUAGE));
        } catch (Exception e) {
            locale = Locale.ENGLISH;
        }
        // Both texts are lowercased in that locale before collation, so "Apple" and "apple"
        // compare as 0.
        return Collator.getInstance(locale).compare(text.toLowerCase(locale), another.getText().toLowerCase(locale));
    }


    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(text);
        dest.writeInt(y);
        dest.writeInt(x);
        dest.writeString(direction.name());
        dest.writeInt(color);


    }

    /**
     * @return the color
     */
    public int getColor() {
        return color;
    }

    /**
     * @param color the color to set
     */
    public void setColor(int color) {
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public int getY() {
        return y;
    }

    public int getX() {
        return x;
    }

    public Direction getDirection() {
        return direction;
    }

    @Override
    public int hashCode() {
        // A constant hash puts every word in one bucket, so hash-based sets and maps decide
        // membership by equals alone, including its reversed and substring matches.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;

        Word other = (Word) obj;

        // txt is the other word reversed: with this "tac" and other "cat", txt is "tac" and the
        // two words count as equal.
        String txt = new StringBuilder(other.text).reverse().toString();
        if (this.text.equals(txt))
            return true;

        // The containment checks run only while the setting under pref_allow_substring reads
        // false, which is also its default here.
        if (!Settings.getBooleanValue(MyApp.mContext, MyApp.mResources.getString(R.string.pref_allow_substring),
                false)) {
            if (this.text.indexOf(other.text) > -1)
                return true;
            if (other.text.indexOf(this.text) > -1)
                return true;


            // Catches reversed overlap: this "scat" and other "tac" match, because "scat" contains
            // "cat", the reverse of "tac".
            if (this.text.indexOf(txt) > -1)
                return true;
            if (other.text.indexOf(new StringBuilder(this.text).reverse().toString()) > -1)
                return true;
        }

        // Past those checks, words are equal only when x, y, direction and text all match.
        if (x != other.x)
            return false;
        if (direction != other.direction)
            return false;
        if (y != other.y)
            return false;
        if (text == null) {
            if (other.text != null)
                return false;
        } else if (!text.equals(other.text))
            return false;
        return true;
    }
}
