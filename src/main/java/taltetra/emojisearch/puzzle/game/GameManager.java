package taltetra.emojisearch.puzzle.game;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import taltetra.emojisearch.application.MyApp;

public class GameManager {
    public static GameManager instance;

    /**
     * Created lazily on first call and reused after that.
     */
    public static GameManager getInstance() {

        if (instance == null) {

            instance = new GameManager();

        }
        return instance;
    }

    /**
     * Integer division puts each run of ten levels on one grid index, starting at 5: level 1 gives
     * 5, level 10 gives 5, level 11 gives 6, level 100 gives 14. The index keeps rising above
     * level 100.
     */
    public static int getGridIndexByLevel(int level) {
   /*  level  1 ---> gridIndex 5
        level  2 ---> gridIndex 5
        level  3 ---> gridIndex 5
        level  4 ---> gridIndex 5
        level  5 ---> gridIndex 5
        level  6 ---> gridIndex 5
        level  7 ---> gridIndex 5
        level  8 ---> gridIndex 5
        level  9 ---> gridIndex 5
        level 10 ---> gridIndex 5
        level 11 ---> gridIndex 6
        level 12 ---> gridIndex 6
        level 13 ---> gridIndex 6
        level 14 ---> gridIndex 6
        level 15 ---> gridIndex 6
        level 16 ---> gridIndex 6
        level 17 ---> gridIndex 6
        level 18 ---> gridIndex 6
        level 19 ---> gridIndex 6
        level 20 ---> gridIndex 6
        level 21 ---> gridIndex 7
        level 22 ---> gridIndex 7
        level 23 ---> gridIndex 7
        level 24 ---> gridIndex 7
        level 25 ---> gridIndex 7
        level 26 ---> gridIndex 7
        level 27 ---> gridIndex 7
        level 28 ---> gridIndex 7
        level 29 ---> gridIndex 7
        level 30 ---> gridIndex 7
        level 31 ---> gridIndex 8
        level 32 ---> gridIndex 8
        level 33 ---> gridIndex 8
        level 34 ---> gridIndex 8
        level 35 ---> gridIndex 8
        level 36 ---> gridIndex 8
        level 37 ---> gridIndex 8
        level 38 ---> gridIndex 8
        level 39 ---> gridIndex 8
        level 40 ---> gridIndex 8
        level 41 ---> gridIndex 9
        level 42 ---> gridIndex 9
        level 43 ---> gridIndex 9
        level 44 ---> gridIndex 9
        level 45 ---> gridIndex 9
        level 46 ---> gridIndex 9
        level 47 ---> gridIndex 9
        level 48 ---> gridIndex 9
        level 49 ---> gridIndex 9
        level 50 ---> gridIndex 9
        level 51 ---> gridIndex 10
        level 52 ---> gridIndex 10
        level 53 ---> gridIndex 10
        level 54 ---> gridIndex 10
        level 55 ---> gridIndex 10
        level 56 ---> gridIndex 10
        level 57 ---> gridIndex 10
        level 58 ---> gridIndex 10
        level 59 ---> gridIndex 10
        level 60 ---> gridIndex 10
        level 61 ---> gridIndex 11
        level 62 ---> gridIndex 11
        level 63 ---> gridIndex 11
        level 64 ---> gridIndex 11
        level 65 ---> gridIndex 11
        level 66 ---> gridIndex 11
        level 67 ---> gridIndex 11
        level 68 ---> gridIndex 11
        level 69 ---> gridIndex 11
        level 70 ---> gridIndex 11
        level 71 ---> gridIndex 12
        level 72 ---> gridIndex 12
        level 73 ---> gridIndex 12
        level 74 ---> gridIndex 12
        level 75 ---> gridIndex 12
        level 76 ---> gridIndex 12
        level 77 ---> gridIndex 12
        level 78 ---> gridIndex 12
        level 79 ---> gridIndex 12
        level 80 ---> gridIndex 12
        level 81 ---> gridIndex 13
        level 82 ---> gridIndex 13
        level 83 ---> gridIndex 13
        level 84 ---> gridIndex 13
        level 85 ---> gridIndex 13
        level 86 ---> gridIndex 13
        level 87 ---> gridIndex 13
        level 88 ---> gridIndex 13
        level 89 ---> gridIndex 13
        level 90 ---> gridIndex 13
        level 91 ---> gridIndex 14
        level 92 ---> gridIndex 14
        level 93 ---> gridIndex 14
        level 94 ---> gridIndex 14
        level 95 ---> gridIndex 14
        level 96 ---> gridIndex 14
        level 97 ---> gridIndex 14
        level 98 ---> gridIndex 14
        level 99 ---> gridIndex 14
        level 100 ---> gridIndex 14*/

        return (level - 1) / 10 + 5;
    }

    /**
     * Returns milliseconds. The comment above lists only the first band; later bands start a
     * minute higher.
     */
    public static long getTimeForLevel(int level) {
     /*   level  1 ---> time  2:00
        level  2 ---> time  1:50
        level  3 ---> time  1:40
        level  4 ---> time  1:30
        level  5 ---> time  1:20
        level  6 ---> time  1:10
        level  7 ---> time  1:00
        level  8 ---> time   50
        level  9 ---> time   40
        level 10 ---> time   30*/
        long time = 0L;
        if (level >= 1 && level <= 10) {
            time = 2 * 60 * 1000L;
        } else if (level >= 11 && level <= 20) {
            time = 3 * 60 * 1000L;
        } else if (level >= 21 && level <= 30) {
            time = 4 * 60 * 1000L;
        } else if (level >= 31 && level <= 40) {
            time = 5 * 60 * 1000L;
        } else if (level >= 41 && level <= 50) {
            time = 6 * 60 * 1000L;
        } else if (level >= 51 && level <= 60) {
            time = 7 * 60 * 1000L;
        } else if (level >= 61 && level <= 70) {
            time = 8 * 60 * 1000L;
        } else if (level >= 71 && level <= 80) {
            time = 9 * 60 * 1000L;
        } else if (level >= 81 && level <= 90) {
            time = 10 * 60 * 1000L;
        } else if (level >= 91 && level <= 100) {
            time = 11 * 60 * 1000L;
        }
        // Base time by ten-level band, minus 10 seconds for each level into the band. Level 1
        // gives 120000 ms, level 10 gives 120000 - 9 * 10000 = 30000, level 11 gives 180000. Only
        // levels 1 to 100 get a base time; outside that range the base stays 0.
        return time - ((level - 1) % 10) * 10000;
    }

    private static long mLogTime;

    public static void logTap(String s) {

        // Elapsed time since the previous logTap call. On the first call mLogTime is still 0, so
        // this is milliseconds since the epoch.
        long curTimeMils = System.currentTimeMillis() - mLogTime;
        Log.d("TAPJOY_OFFERWALL_LOG", " {" + curTimeMils + "} " + s);
        mLogTime = System.currentTimeMillis();
    }


    private View mPb;
    /**
     * A null view is ignored. Hiding uses GONE, so the view also gives up its layout space.
     */
    public void setWaiting(boolean show, View pb) {


        if(pb!=null){
            pb.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void toast(String pos) {
        // Concatenating with "" turns a null pos into the text "null" instead of passing null.
        Toast.makeText(MyApp.mContext, "" + pos, Toast.LENGTH_SHORT).show();
    }

}
