/*
 * Checks game rules that need no screen: how a drag angle maps to one of eight directions, when
 * two Word objects count as equal, the grid size and time each level gets, and that GameStorage
 * saves its fields so a fresh instance reads them back. The equality test changes the substring
 * preference partway through and the storage test resets statics in between, so both rely on state
 * shared outside the objects.
 */
package taltetra.emojisearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;

import java.util.Arrays;

import taltetra.emojisearch.application.MyApp;
import taltetra.emojisearch.puzzle.Emoji;
import taltetra.emojisearch.puzzle.game.Direction;
import taltetra.emojisearch.puzzle.game.GameManager;
import taltetra.emojisearch.puzzle.game.GameStorage;
import taltetra.emojisearch.puzzle.game.PlayActivity;
import taltetra.emojisearch.puzzle.game.Word;

public class RulesTest extends AppTestCase {

    @Test
    public void aDragAngleFallsInTheNearestOfEightSectors() {
        // Directions listed every 45 degrees counter-clockwise from east; each is sampled at its
        // centre and 0.38 rad either side, just under the half-width pi/8 (about 0.39), so every
        // sample stays in its own sector.
        Direction[] counterClockwise = {Direction.EAST, Direction.NORTH_EAST, Direction.NORTH, Direction.NORTH_WEST,
                Direction.WEST, Direction.SOUTH_WEST, Direction.SOUTH, Direction.SOUTH_EAST};
        for (int i = 0; i < 8; i++) {
            double centre = i * Math.PI / 4;
            for (double offset : new double[]{-0.38, 0, 0.38}) {
                // atan2 folds the angle into (-pi, pi], so sectors past pi are tested with
                // negative values; e.g. i=5 has centre 3.93, which becomes about -2.36.
                float angle = (float) Math.atan2(Math.sin(centre + offset), Math.cos(centre + offset));
                assertEquals("angle " + angle, counterClockwise[i], Direction.getDirection(angle));
            }
        }
        // Exactly -pi, the edge of that range, must still fall in the west sector.
        assertEquals(Direction.WEST, Direction.getDirection((float) -Math.PI));
        assertTrue(Direction.SOUTH_WEST.isDown() && Direction.SOUTH_WEST.isLeft() && Direction.SOUTH_WEST.isAngle());
        assertFalse(Direction.NORTH.isAngle() || Direction.NORTH.isLeft() || Direction.NORTH.isRight());
        // Degrees run clockwise from east, so south is 90 and north-east 315, the opposite sense
        // to the radians above.
        assertEquals(90, Direction.SOUTH.getAngleDegree());
        assertEquals(315, Direction.NORTH_EAST.getAngleDegree());
    }

    @Test
    public void wordsMatchReversedAndOverlappingUnlessSubstringsAreAllowed() {
        Context c = MyApp.mContext;
        Word cat = new Word("cat", 0, 0, Direction.EAST, c);
        // Equality ignores position and accepts reversed text; by default a word also matches a
        // longer one that contains it, forward or reversed.
        assertTrue(cat.equals(new Word("tac", 4, 4, Direction.WEST, c)));
        assertTrue(cat.equals(new Word("cats", 2, 1, Direction.SOUTH, c)));
        assertTrue(cat.equals(new Word("stac", 2, 1, Direction.SOUTH, c)));
        assertFalse(cat.equals(new Word("dog", 0, 0, Direction.EAST, c)));

        android.preference.PreferenceManager.getDefaultSharedPreferences(c).edit()
                .putBoolean(c.getString(R.string.pref_allow_substring), true).commit();
        // With the substring preference on, containment no longer matches while exact and reversed
        // text still do.
        assertFalse(cat.equals(new Word("cats", 2, 1, Direction.SOUTH, c)));
        assertTrue(cat.equals(new Word("tac", 4, 4, Direction.WEST, c)));
        assertTrue(cat.equals(new Word("cat", 0, 0, Direction.EAST, c)));
    }

    @Test
    public void levelsSetGridSizeAndTime() {
        // Levels 1 to 10 share grid 5 and level 11 starts grid 6; time falls inside that block,
        // 120000 ms at level 1 but 30000 at 10, then rises to 180000 at 11.
        assertEquals(5, GameManager.getGridIndexByLevel(1));
        assertEquals(5, GameManager.getGridIndexByLevel(10));
        assertEquals(6, GameManager.getGridIndexByLevel(11));
        assertEquals(14, GameManager.getGridIndexByLevel(100));
        assertEquals(120000, GameManager.getTimeForLevel(1));
        assertEquals(30000, GameManager.getTimeForLevel(10));
        assertEquals(180000, GameManager.getTimeForLevel(11));
        assertEquals(660000 - 90000, GameManager.getTimeForLevel(100));
    }

    @Test
    public void storageIsSavedAndReloaded() throws Exception {
        GameStorage storage = GameStorage.getInstance();
        storage.setLevel(7);
        storage.setPoints(42);
        storage.addSet(Emoji.Sets.FOOD1);
        storage.setSelectedSet(Emoji.Sets.FOOD1);
        storage.addGestures(PlayActivity.TIME_STOP);
        storage.setAdsFree(true);

        // After the singleton is cleared getInstance builds a new object from saved data; EMOJI1
        // is in the reloaded list without being added here.
        resetStatics();
        GameStorage reloaded = GameStorage.getInstance();
        assertEquals(7, reloaded.level);
        assertEquals(42, reloaded.points);
        assertEquals(Arrays.asList(Emoji.Sets.EMOJI1, Emoji.Sets.FOOD1), reloaded.getSets());
        assertEquals(Emoji.Sets.FOOD1, reloaded.getSelectedSet());
        assertEquals(Arrays.asList(PlayActivity.TIME_STOP), reloaded.getGestures());
        assertTrue(reloaded.adsFree);
    }
}
