/*
 * Plays levels of PlayActivity under Robolectric. Each test stores the grid size for its level,
 * starts the activity with a level extra and waits for the word list to fill. It then feeds cell
 * lists to wordHighlighted as a drag would, and checks hearts, coins, strike-through, dialogs, the
 * timer and the board. Helpers read the words back from the GridView adapter, pick the current
 * target by matching the wordix view's tag, and turn a word into row-major cell indexes. The main
 * looper is advanced by set durations to run the timer and delayed steps, and the sound pool is
 * read by reflection.
 */
package taltetra.emojisearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import taltetra.emojisearch.application.MyApp;
import taltetra.emojisearch.puzzle.game.GameManager;
import taltetra.emojisearch.puzzle.game.GameStorage;
import taltetra.emojisearch.puzzle.game.PlayActivity;
import taltetra.emojisearch.puzzle.game.WSLayout;
import taltetra.emojisearch.puzzle.game.Word;
import taltetra.emojisearch.puzzle.game.WordTableAdapter;
import taltetra.emojisearch.puzzle.prefs.Settings;

public class PlayTest extends AppTestCase {

    private ActivityController<PlayActivity> controller;
    private PlayActivity play;

    /**
     * Opens a level as the stages screen does, and waits for the board that is built on a worker
     * thread.
     */
    private void open(int level) throws InterruptedException {
        // The grid index is saved as a string under the grid-size preference before the activity
        // is built, so its board has the size GameManager gives the level; tests pass that width
        // to cells() (5 for level 1, 14 for level 91).
        Settings.saveStringValue(MyApp.mContext, MyApp.mResources.getString(R.string.pref_key_grid_size),
                "" + GameManager.getGridIndexByLevel(level));
        controller = Robolectric.buildActivity(PlayActivity.class, new Intent().putExtra("level", level)).setup();
        play = controller.get();
        waitForBoard();
    }

    private void waitForBoard() throws InterruptedException {
        // The board is filled on a worker thread, so this waits until the list is non-empty; the
        // assert after it fails the test if the wait returns with the list still empty.
        idleUntil(() -> !words().isEmpty());
        assertFalse(words().isEmpty());
    }

    private List<Word> words() {
        List<Word> words = new ArrayList<>();
        ListAdapter adapter = ((GridView) play.findViewById(R.id.grd_word_list)).getAdapter();
        // A null adapter, before the board is ready, gives an empty list instead of throwing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) words.add((Word) adapter.getItem(i));
        return words;
    }

    private Word target() {
        for (Word word : words()) {
            // The wordix view's text shows the word in emoji, so its tag is what holds the plain
            // text that identifies the target.
            if (word.getText().equals(play.findViewById(R.id.wordix).getTag())) return word;
        }
        throw new AssertionError("no target");
    }

    /**
     * The cells of a drag over the word, from its first letter to its last.
     */
    private static List<Integer> cells(Word word, int cols) {
        List<Integer> cells = new ArrayList<>();
        // Starts at the word's column x and row y, records row * cols + col for each letter, then
        // steps in the word's direction; diagonals move both row and column. Example: a
        // three-letter word at x=1, y=2 going south-east on a 5-wide grid gives 11, 17, 23. cols
        // must equal the board width or the indexes land on the wrong cells.
        int row = word.getY(), col = word.getX();
        for (int i = 0; i < word.getText().length(); i++) {
            cells.add(row * cols + col);
            if (word.getDirection().isUp()) row--;
            else if (word.getDirection().isDown()) row++;
            if (word.getDirection().isLeft()) col--;
            else if (word.getDirection().isRight()) col++;
        }
        return cells;
    }

    private int hearts() {
        return Integer.parseInt(text(play, R.id.hearts));
    }

    @Test
    public void findingEveryTargetWinsTheLevel() throws Exception {
        open(1);
        List<Word> words = words();
        // Level 1 has at most six words; each pass reads the new target the activity shows after
        // the previous one was found.
        assertTrue(words.size() <= 6);
        for (int found = 0; found < words.size(); found++) {
            Word target = target();
            // the target shows in emoji
            StringBuilder emoji = new StringBuilder();
            for (char c : target.getText().toCharArray()) emoji.append(WordTableAdapter.replaceLetter(c));
            assertEquals(emoji.toString(), text(play, R.id.wordix));
            List<Integer> cells = cells(target, 5);
            if (found % 2 == 1) java.util.Collections.reverse(cells); // either way round
            play.wordHighlighted(cells);
            assertTrue(struck(target));
            // Each correct drag adds one coin and costs no heart, so the coin text equals the
            // number found so far.
            assertEquals(String.valueOf(found + 1), text(play, R.id.coins));
            assertEquals(3, hearts());
        }
        assertEquals(View.VISIBLE, play.findViewById(R.id.finish_layout).getVisibility());
        // Stored points after the last word are one per word plus 50 for finishing the level.
        assertEquals(words.size() + 50, GameStorage.getInstance().points);

        // Winning ends the activity after a delay; three seconds of looper time are enough for the
        // level to become 2 and RESULT_OK to be set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, GameStorage.getInstance().level);
        assertEquals(Activity.RESULT_OK, shadowOf(play).getResultCode());
        assertTrue(play.isFinishing());
    }

    private boolean struck(Word word) {
        GridView list = (GridView) play.findViewById(R.id.grd_word_list);
        int position = words().indexOf(word);
        // Asks the adapter for a new row view at the word's position and reads the strike-through
        // bit from its paint flags.
        TextView row = (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.txt_word);
        return (row.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static int muteImage() {
        ImageButton mute = (ImageButton) dialog().findViewById(R.id.mute);
        // Compares mute states by the drawable resource the button was created from, without
        // naming the resources.
        return shadowOf(mute.getDrawable()).getCreatedFromResId();
    }

    private String timeAfter(int seconds) {
        // Advances the main looper so the countdown ticks, then returns the time text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return text(play, R.id.time_left);
    }

    private ShadowSoundPool sounds() throws Exception {
        // soundPool is a private field read by reflection so the shadow can report which raw
        // resources played; renaming the field breaks these tests.
        Field field = PlayActivity.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        return shadowOf((SoundPool) field.get(play));
    }

    @Test
    public void aWrongDragCostsAHeartAndNoHeartsEndTheGame() throws Exception {
        open(1);
        // A single cell of the target matches no word, so each such drag costs a heart and plays
        // the fail sound; three of them take hearts from 3 to 0 and open the game-over dialog.
        List<Integer> oneCell = cells(target(), 5).subList(0, 1);
        play.wordHighlighted(oneCell);
        assertEquals(2, hearts());
        assertTrue(sounds().wasResourcePlayed(R.raw.fail));
        play.wordHighlighted(oneCell);
        play.wordHighlighted(oneCell);
        assertEquals(0, hearts());
        Dialog gameOver = dialog();
        assertEquals("Game over", ((TextView) gameOver.findViewById(R.id.desc)).getText().toString());

        // The dialog's button starts a new game, closing the dialog and restoring three hearts.
        gameOver.findViewById(R.id.button).performClick();
        assertFalse(gameOver.isShowing());
        assertEquals(3, hearts());
    }

    @Test
    public void timeOutOffersANewGame() throws Exception {
        // Level 11 has a 6-row board and 180000 ms; the looper runs one second past that so the
        // timer reaches zero and the time-out dialog shows.
        open(11);
        assertEquals(6, ((LinearLayout) play.findViewById(R.id.game_board)).getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameManager.getTimeForLevel(11) + 1000));
        assertEquals("00:00", text(play, R.id.time_left));
        Dialog timeOut = dialog();
        assertEquals(play.getString(R.string.time_out), ((TextView) timeOut.findViewById(R.id.desc)).getText().toString());

        timeOut.findViewById(R.id.button).performClick();
        // A fresh 180-second clock shows 03:00, and after one second 02:59, which starts with
        // 02:5.
        assertTrue(timeAfter(1).startsWith("02:5"));
    }

    @Test
    public void inGameMenuPausesMutesRefreshesAndLeaves() throws Exception {
        open(1);
        String time = timeAfter(1);
        play.findViewById(R.id.main_menu).performClick();
        // An open menu holds the clock: five seconds leave the text unchanged, while after closing
        // it one second changes it.
        assertEquals(time, timeAfter(5));
        dialog().findViewById(R.id.close).performClick();
        assertNotEquals(time, timeAfter(1));

        play.findViewById(R.id.main_menu).performClick();
        int soundOn = muteImage();
        // Muting swaps the button image; the menu is opened again to read the new image from the
        // latest dialog.
        dialog().findViewById(R.id.mute).performClick();
        play.findViewById(R.id.main_menu).performClick();
        assertNotEquals(soundOn, muteImage());

        play.wordHighlighted(cells(target(), 5).subList(0, 1));
        // With sound muted a wrong drag plays no fail sound; refresh then brings hearts back to
        // three.
        assertFalse(sounds().wasResourcePlayed(R.raw.fail));
        dialog().findViewById(R.id.refresh).performClick();
        assertEquals(3, hearts());

        play.findViewById(R.id.main_menu).performClick();
        dialog().findViewById(R.id.back).performClick();
        assertTrue(play.isFinishing());
    }

    @Test
    public void theBoardTakesANewGridSize() throws Exception {
        open(1);
        // Only the stored preference changes; setAgain rebuilds the existing board from it, giving
        // 6 rows of 6 cells instead of level 1's 5.
        Settings.saveStringValue(play, MyApp.mResources.getString(R.string.pref_key_grid_size), "6");
        WSLayout grid = (WSLayout) play.findViewById(R.id.game_board);
        grid.setAgain(play);
        assertEquals(6, grid.getChildCount());
        assertEquals(6, ((ViewGroup) grid.getChildAt(5)).getChildCount());
    }

    @Test
    public void helpOpensAndCloses() throws Exception {
        open(1);
        play.findViewById(R.id.question).performClick();
        Dialog help = dialog();
        help.findViewById(R.id.dialog_close).performClick();
        assertFalse(help.isShowing());
    }

    @Test
    public void aClockGestureFreezesTheTimer() throws Exception {
        // The gesture is stored before the activity opens, so the bar is built with one clock
        // entry counting 1; clicking it shows the ice image, removes the entry and holds the time
        // for five seconds.
        GameStorage.getInstance().addGestures(PlayActivity.TIME_STOP);
        open(1);
        LinearLayout bar = (LinearLayout) play.findViewById(R.id.gestures_container);
        assertEquals("1", ((TextView) bar.getChildAt(0).findViewById(R.id.gestureNumber)).getText().toString());

        bar.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, play.findViewById(R.id.ice_cube_image).getVisibility());
        assertEquals(0, bar.getChildCount());
        String time = text(play, R.id.time_left);
        assertEquals(time, timeAfter(5));
    }

    @Test
    public void aGameSurvivesRecreation() throws Exception {
        open(1);
        List<Word> words = words();
        Word first = target();
        play.wordHighlighted(cells(first, 5));

        // After recreation the same words must return in the same order with the first still
        // struck, and the shown target must be a word other than the found one.
        play = controller.recreate().get();
        waitForBoard();
        assertEquals(words, words());
        assertTrue(struck(first));
        assertNotEquals(first.getText(), play.findViewById(R.id.wordix).getTag());
    }

    @Test
    public void wordsNeverOverwriteADifferentLetter() throws Exception {
        // Level 91 has a 14-wide board with six words; each letter of each word must appear in
        // emoji form at the cell its position and direction give, which fails if a later word
        // wrote a different letter into a shared cell.
        open(91);
        ViewGroup board = (ViewGroup) play.findViewById(R.id.game_board);
        assertEquals(14, board.getChildCount());
        List<Word> words = words();
        assertEquals(6, words.size());
        for (Word word : words) {
            List<Integer> cells = cells(word, 14);
            for (int i = 0; i < cells.size(); i++) {
                // Index / 14 picks the row layout and % 14 the cell in it, the inverse of cells();
                // e.g. index 30 is row 2, cell 2.
                View cell = ((ViewGroup) board.getChildAt(cells.get(i) / 14)).getChildAt(cells.get(i) % 14);
                assertEquals(WordTableAdapter.replaceLetter(word.getText().charAt(i)),
                        ((TextView) cell.findViewById(R.id.letter)).getText().toString());
            }
        }
    }
}
