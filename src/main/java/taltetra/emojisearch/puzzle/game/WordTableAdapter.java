/*
 * Feeds a list with the puzzle's words, each shown with its letters replaced by emoji from the
 * selected set. getView builds the display string through replaceLetter and styles each row by
 * whether the word is in correctWords: struck through in a regular font once found, bold and plain
 * otherwise. Words are marked found through setWordFound or setWordsFound. Membership uses
 * Word.equals, so a reversed or overlapping word also shows as found. Every row is disabled, so
 * the list only displays.
 */
package taltetra.emojisearch.puzzle.game;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import taltetra.emojisearch.R;
import taltetra.emojisearch.application.MyApp;
import taltetra.emojisearch.puzzle.Emoji;
import taltetra.emojisearch.puzzle.prefs.Constants;
import taltetra.emojisearch.puzzle.prefs.Settings;

/**
 * ListAdapter showing the words to find, spelled with emoji,
 * with found words struck through.
 */
public class WordTableAdapter extends BaseAdapter implements ListAdapter {

    private Context context;
    /**
     * The list is kept as given, so rows follow later changes to it once the adapter is notified.
     */
    private List<Word> words;

    /**
     * Only grows, since no method here removes from it; getCorrectWords returns this same set, so
     * changes made through it show on the next redraw.
     */
    private Set<Word> correctWords;
    private Locale locale;

    /**
     *
     * @param context - The current context.
     * @param words - The wordList
     */
    public WordTableAdapter(Context context, List<Word> words) {
        this.context = context;
        this.words = words;

        this.correctWords = new HashSet<Word>();

        // Locale for casing the displayed words, from the language setting with DEFAULT_LANGUAGE as
        // default.
        String lang = Settings.getStringValue(this.context, this.context.getString(R.string.pref_key_language), Constants.DEFAULT_LANGUAGE);
        this.locale = new Locale(lang);
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return this.words.size();
    }

    public Set<Word> getCorrectWords() {
        return this.correctWords;
    }

    public void setWordsFound(Set<Word> correctWords) {
        // Adds without calling notifyDataSetChanged, so rows restyle only on the list's next
        // redraw or notification, unlike setWordFound.
        this.correctWords.addAll(correctWords);
    }

    public void setWordFound(Word correctWord) {
        this.correctWords.add(correctWord);
        // Makes the list call getView for its visible rows, so the new word is struck through at
        // once.
        notifyDataSetChanged();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return this.words.get(position);
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates word_item only when the list has no recycled row to reuse; a recycled row gets
        // its font and strike flag reset further down.
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(this.context);
            convertView = layoutInflater.inflate(R.layout.word_item, null);
        }

        Word selectedWord = (Word)getItem(position);
        TextView wordButton = convertView.findViewById(R.id.txt_word);
        convertView.setFocusable(false);
        wordButton.setFocusable(false);

        // The text must be non-empty, since substring(0, 1) throws otherwise. Example: "CAT"
        // becomes "cat", then "Cat"; the capital shows only when the first character is outside
        // a–z, because replaceLetter maps both cases alike.
        String word = selectedWord.getText().toLowerCase(this.locale);
        String firstUpper = word.substring(0, 1).toUpperCase(this.locale) + word.substring(1);
        char[] letters = firstUpper.toCharArray();
        System.out.println("letters "+letters.toString()+"|"+letters.length);

        String val = "";
        // Each char maps independently, so "Cat" becomes three emoji strings, while spaces or
        // other non-letters stay as they are.
        for(int i=0;i<letters.length;i++){

            val = val + replaceLetter(letters[i]);

        }

        wordButton.setText(val);


        // Both branches set the font and the strike flag, so a recycled row never keeps the
        // previous word's style.
        if(!correctWords.contains(selectedWord)) {
            // The typeface is loaded from assets again on each call.
            wordButton.setTypeface(Typeface.createFromAsset(MyApp .mContext.getAssets(), "CenturyGothicBold.ttf"));
            wordButton.setPaintFlags(wordButton.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        }
        else
        {
            wordButton.setTypeface(Typeface.createFromAsset(MyApp .mContext.getAssets(), "CenturyGothicRegular.ttf"));
            wordButton.setPaintFlags(wordButton.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        }
        return convertView;
    }


    /**
     * Maps a–z case-insensitively to entries 0–25 of the selected emoji set, for example 'C' to
     * entry 2 and 'z' to entry 25; any other character comes back as a one-character string. The
     * set is fetched from GameStorage on every call, so the mapping follows a change of set
     * without rebuilding the adapter.
     */
    public static String replaceLetter(char c) {
        Log.d("WORDI", "replaceLetter: "+c);


        // The set needs entries up to index 25 for every letter to map without an index error.
        String[] emojiSet = (String[]) Emoji.getSet(GameStorage.getInstance().getSelectedSet());


        // Lower-casing here uses the device default locale, not the adapter's setting-based
        // locale; i uses the root locale, so a capital I maps under a Turkish default too.
        if(String.valueOf(c).toLowerCase().equals("a")){
            return emojiSet[0];
        }
        else if(String.valueOf(c).toLowerCase().equals("b")){
            return emojiSet[1];
        }
        else if(String.valueOf(c).toLowerCase().equals("c")){
            return emojiSet[2];
        }
        else if(String.valueOf(c).toLowerCase().equals("d")){
            return emojiSet[3];
        }
        else if(String.valueOf(c).toLowerCase().equals("e")){
            return emojiSet[4];
        }
        else if(String.valueOf(c).toLowerCase().equals("f")){
            return emojiSet[5];
        }
        else if(String.valueOf(c).toLowerCase().equals("g")){
            return emojiSet[6];
        }
        else if(String.valueOf(c).toLowerCase().equals("h")){
            return emojiSet[7];
        }
        else if(String.valueOf(c).toLowerCase(Locale.ROOT).equals("i")){
            return emojiSet[8];
        }
        else if(String.valueOf(c).toLowerCase().equals("j")){
            return emojiSet[9];
        }
        else if(String.valueOf(c).toLowerCase().equals("k")){
            return emojiSet[10];
        }
        else if(String.valueOf(c).toLowerCase().equals("l")){
            return emojiSet[11];
        }
        else if(String.valueOf(c).toLowerCase().equals("m")){
            return emojiSet[12];
        }
        else if(String.valueOf(c).toLowerCase().equals("n")){
            return emojiSet[13];
        }
        else if(String.valueOf(c).toLowerCase().equals("o")){
            return emojiSet[14];
        }
        else if(String.valueOf(c).toLowerCase().equals("p")){
            return emojiSet[15];
        }
        else if(String.valueOf(c).toLowerCase().equals("q")){
            return emojiSet[16];
        }
        else if(String.valueOf(c).toLowerCase().equals("r")){
            return emojiSet[17];
        }
        else if(String.valueOf(c).toLowerCase().equals("s")){
            return emojiSet[18];
        }
        else if(String.valueOf(c).toLowerCase().equals("t")){
            return emojiSet[19];
        }
        else if(String.valueOf(c).toLowerCase().equals("u")){
            return emojiSet[20];
        }
        else if(String.valueOf(c).toLowerCase().equals("v")){
            return emojiSet[21];
        }
        else if(String.valueOf(c).toLowerCase().equals("w")){
            return emojiSet[22];
        }
        else if(String.valueOf(c).toLowerCase().equals("x")){
            return emojiSet[23];
        }
        else if(String.valueOf(c).toLowerCase().equals("y")){
            return emojiSet[24];
        }
        else if(String.valueOf(c).toLowerCase().equals("z")){
            return emojiSet[25];
        }
        else{
            return ""+c;
        }
    }

    /* (non-Javadoc)
     * @see android.widget.ListAdapter#areAllItemsEnabled()
     */
    @Override
    public boolean areAllItemsEnabled() {
        // Reporting every row disabled keeps rows from being selected or clicked in the list.
        return false;
    }

    /* (non-Javadoc)
     * @see android.widget.ListAdapter#isEnabled(int)
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
