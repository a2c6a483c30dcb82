/*
 * Runs one level of an emoji word search: it places a list of words on a character grid, shows one
 * unfound word at a time as the target, and checks each drag the player makes on the board against
 * that target. onCreate either fills a fresh board on a background thread and then returns to the
 * UI thread, or rebuilds the board from a saved bundle. Both paths end in prepareBoard, which
 * builds the word list adapter and calls updateLetter to pick the target and restart the
 * countdown. The board and lock arrays, the solution and foundWords sets, gameAction and mTimeLeft
 * are shared by the placement, matching, timer and dialog code, so clearBoard must run before
 * words are embedded and prepareBoard must run after. A correct drag moves on to the next target,
 * a wrong one costs a heart, and finding every word ends the level with points, a sound and, up to
 * level 100, a delayed return to the caller.
 */
package taltetra.emojisearch.puzzle.game;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.plattysoft.leonids.ParticleSystem;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import taltetra.emojisearch.R;
import taltetra.emojisearch.application.MyApp;
import taltetra.emojisearch.purchase.IabHelper;
import taltetra.emojisearch.puzzle.Emoji;
import taltetra.emojisearch.puzzle.prefs.Settings;
import taltetra.emojisearch.store.StoreActivity;
import taltetra.emojisearch.store.ads.BannerAds;
import taltetra.emojisearch.store.ads.InterstitialAds;
import taltetra.emojisearch.store.ads.Offerwall;
import taltetra.emojisearch.store.helpers.AdsHelper;
import taltetra.emojisearch.store.helpers.EventsHelper;
import taltetra.emojisearch.store.helpers.PixelHelper;
import taltetra.emojisearch.store.managers.AdsManager;
import taltetra.emojisearch.store.managers.CoinsManager;
import taltetra.emojisearch.utils.TextUtil;

/**
 * Receives completed drags from the grid view through wordHighlighted and scoring callbacks
 * through onAddPoints, which are the two ways board input reaches the game state.
 */
public class PlayActivity extends AppCompatActivity implements WSLayout.OnWordHighlightedListener, PointsListener {

    /**
     * Action codes held in gameAction and in the stored gesture list. updateLetter reads
     * QUESTION_MARK, TIME_STOP, DARKNESS, LARGE_ICONS and LARGE_ONE to change the target, clock
     * and board, and setTimer reads TIME_SPEED; PRESENT and DARKNESS also appear in the reward
     * mapping.
     */
    public static final int NONE = 0;
    public static final int QUESTION_MARK = 1;
    public static final int LARGE_ICONS = 2;
    public static final int TIME_STOP = 3;
    public static final int TIME_SPEED = 4;
    public static final int LARGE_ONE = 5;
    public static final int PRESENT = 7;
    public static final int DARKNESS = 8;
    public static final int MORE_HEARTS = 9;

    /**
     * Request code for the store screen opened by the add-gesture button; onActivityResult matches
     * on it to rebuild the gesture bar.
     */
    private static final int GESTURE_RESULT = 103;
    /**
     * Base heart count. initHeartsAndCoins adds GameStorage's extraHearts to it, so with 2 extra
     * hearts a game starts at 5.
     */
    private static final int HEARTS = 3;

    /**
     * counter drives the level clock and is replaced every time setTimer runs; adsCounter is
     * started once by startCounter and only cancelled in onDestroy.
     */
    private CountDownTimer counter, adsCounter;
    /**
     * Milliseconds left at the last tick, kept so that pauses, dialogs and purchases can restart
     * the clock where it stopped.
     */
    private long mTimeLeft;
    /**
     * Set by startNewGame so that the next updateLetter starts the clock at the level's full time
     * instead of mTimeLeft; updateLetter clears it right after.
     */
    private boolean newGame;
    private int mLevel;
    private View congratView;
    private TextView targetWord;
    private AnimatorSet flipAnimation;
    private GridView grd_word_list;
    private TextView textReward;
    private int[] actions = new int[]{NONE, LARGE_ICONS, TIME_STOP, LARGE_ONE};
    private RelativeLayout word_list_label_group;
    private Dialog customDialog;


    /**
     * Current action code. It is reset from getRandomAction after each target change and set by
     * tapping a gesture, then read by updateLetter and by the running timer.
     */
    private int gameAction;
    /**
     * Words for the current puzzle. randomizeWords shuffles it in place, and it is saved under
     * "words" so its presence tells onCreate that a bundle can be restored.
     */
    private String[] wordList;
    private WSLayout grid;
    private ProgressDialog dialog;

    private int rows;
    private int cols;
    /**
     * A shuffled permutation of 0 to rows*cols - 1 that sets the order in which addWord tries
     * start cells; each entry maps to row index / cols and column index % cols.
     */
    private int[] randIndices;
    private ArrayList<Word> sortedWords;
    /**
     * A copy of the enum values that addWord shuffles in place before each word. The order changes
     * which of several equally good placements wins.
     */
    private final Direction[] directions = Direction.values();
    /**
     * Words actually placed on the board. embedWord adds at most six; matching, saving and the
     * stage bar all count against this set.
     */
    private Set<Word> solution = new HashSet<>();
    /**
     * Marks cells that already hold a placed letter; isEmbeddable lets a new word cross such a
     * cell only when the letters agree.
     */
    private boolean[][] lock;
    private char[][] board;
    /**
     * Distinct targets found so far. The level ends when its size reaches solution.size().
     */
    private Set<Word> foundWords = new HashSet<>();
    private WordTableAdapter wordListAdapter;
    private long mLogTime;
    private FrameLayout pbLayout;

    private SoundPool soundPool;
    /**
     * Sample ids returned by SoundPool.load. soundLoaded turns true after any sample finishes
     * loading, and only the tick sound checks it before playing.
     */
    private int TICK;
    private int WELL_DONE;
    private int FAIL;
    private boolean mMute;
    private boolean soundLoaded;
    private RingProgressBar mRingProgressBar;
    private IabHelper mHelper;
    private String stringReward = "\uD83D\uDEA7";
    private boolean paused;
    private View rewardView;
    private MediaPlayer mPlayer;
    private ScaleAnimation scaleIn;
    private int WORD_FOUND;
    private boolean playAd;
    private boolean activityOn;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_play);

        activityOn = true;

        setFonts();
        setActionButtons();
        prepareHelpDialog();
        handleStoreItem();

        mRingProgressBar = findViewById(R.id.progress_bar);
        initSoundPool();

        populateGestures();
        pbLayout = findViewById(R.id.pbLayout);

        try {
            // A missing level extra gives 0, which getEmojiArray maps to set 0; any exception here
            // is only printed and setup goes on.
            mLevel = getIntent().getIntExtra("level", 0);
            MyApp.appSetting.setEmojiLevel(getEmojiArray(mLevel));

        } catch (Exception e) {
            e.printStackTrace();
        }

        word_list_label_group = findViewById(R.id.word_list_label_group);
        grd_word_list = findViewById(R.id.grd_word_list);
        targetWord = findViewById(R.id.wordix);
        congratView = findViewById(R.id.checkmark);
        // The flip animation is bound to the target label once; updateLetter restarts it whenever
        // a new target is shown.
        flipAnimation = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.flip_animation);
        flipAnimation.setTarget(targetWord);

        grid = findViewById(R.id.game_board);
        // Sizes board and lock from the grid view's row and column counts. All cell indexing below
        // depends on this running before any word is placed.
        initBoard();
        grid.setPointsListener(this);

        // A bundle is used only when it holds the word list written by onSaveInstanceState;
        // otherwise it is dropped and a new board is built.
        boolean requiresInit = bundle == null;

        // validate if we can restore data or not
        if (bundle != null && bundle.get("words") == null) {

            requiresInit = true;
            bundle = null;
        }

        if (requiresInit) {
            showDialog();
            final Runnable loader = new Runnable() {
                public void run() {

                    // Word selection runs on the loader thread, and the board work and every view
                    // change are posted back with runOnUiThread.
                    selectWords();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // The order matters: clearBoard resets sets and locks, randomizeWords
                            // fills solution, and prepareBoard reads solution to build the list
                            // and target.
                            clearBoard();
                            randomizeWords();
                            grid.setOnWordHighlightedListener(PlayActivity.this);
                            prepareBoard();

                            if (dialog != null)
                                dialog.dismiss();

                            if (word_list_label_group != null)
                                word_list_label_group.setVisibility(View.VISIBLE);
                            grid.setVisibility(View.VISIBLE);

                            AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
                            anim.setDuration(500);
                            grid.startAnimation(anim);
                            // startNewGame clears and places the same wordList again, then resets
                            // the level text, hearts, adapter and fade-in, so the visible board
                            // comes from this second placement.
                            startNewGame();
                        }
                    });
                }
            };

            new Thread(loader).start();
        } else {
            // Restore path: embedWord writes each saved solution word back into board and lock and
            // rebuilds solution, and foundWords is replaced after clearBoard so the saved progress
            // is kept.
            wordList = bundle.getStringArray("words");
            clearBoard();
            for (Word w : bundle.<Word>getParcelableArrayList("solution")) {
                embedWord(w);
            }
            ArrayList<Word> found = bundle.getParcelableArrayList("found");
            foundWords = new HashSet<>(found);
            // No layout animation on restore, so the word list appears at once.
            grd_word_list.setLayoutAnimation(null);
            grid.setOnWordHighlightedListener(PlayActivity.this);
            prepareBoard();

            grid.setVisibility(View.VISIBLE);
            if (word_list_label_group != null)
                word_list_label_group.setVisibility(View.VISIBLE);

            if (dialog != null)
                dialog.dismiss();
        }

        Offerwall.set(this);
        AdsHelper.click(this);
        BannerAds.start(this, R.id.ads_banner_container);
        // Starts the one-off ads timer only when AdsManager gives a positive time.
        startCounter();
    }


    private void initSoundPool() {
        // A pool of up to 10 streams on the music stream, shared by the tick, found, applause and
        // fail effects.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                PlayActivity.this.log("CJECK : " + soundPool + "|" + sampleId + "|" + status);
                soundLoaded = true;
            }
        });
        TICK = soundPool.load(this, R.raw.tick, 1);
        WORD_FOUND = soundPool.load(this, R.raw.word_found, 1);
        WELL_DONE = soundPool.load(this, R.raw.applause, 1);
        FAIL = soundPool.load(this, R.raw.fail, 1);
    }

    /**
     * Rebuilds the row of stage views under the ring, one equal-width step per word, with the
     * outer dividers hidden on the first and last steps. Only the step at index currentScore gets
     * text and the bounce-in animation; steps before and after it are blanked. With maxScore 1,
     * only divider1 is hidden, because the first branch wins.
     */
    public void populateContainer(Context context, int currentScore, int maxScore) {

        scaleIn = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleIn.setDuration(500);
        scaleIn.setInterpolator(new BounceInterpolator());
        scaleIn.setFillAfter(true);

        // The ring advances 20 per found word, so 3 found words set it to 60.
        mRingProgressBar.setProgress(currentScore * 20);
        LinearLayout container = findViewById(R.id.progress_container);
        container.removeAllViews();

        for (int i = 0; i < maxScore; i++) {

            log("populateContainer stages: " + maxScore);

            View step = LayoutInflater.from(context).inflate(R.layout.item_progress_stage, null);
            step.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            if (i == 0) {

                step.findViewById(R.id.divider1).setVisibility(View.GONE);

            } else if (i == maxScore - 1) {

                step.findViewById(R.id.divider2).setVisibility(View.GONE);
            }
            textReward = step.findViewById(R.id.prize);

            if (i == currentScore) {
                textReward.setText("\uD83D\uDE00\uFE0F");
                textReward.startAnimation(scaleIn);
            } else if (i < currentScore) {
                textReward.setText("");
            } else if (i > currentScore && i < currentScore + 2) {
                textReward.setText("");
            } else if (i > currentScore) {
                textReward.setText("");
            }

            container.addView(step);
        }
    }

    private void setActionButtons() {
        LinearLayout store = findViewById(R.id.store);
        store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PlayActivity.this, StoreActivity.class));
            }
        });

        LinearLayout watch_video = findViewById(R.id.watch_video);
        watch_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        ImageView mainMenu = findViewById(R.id.main_menu);
        mainMenu.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The menu text is the localized level label followed
                                            // by ":" and the number, built fresh on each tap.
                                            String msg = String.format(getString(R.string.level) + ":%d", mLevel);
                                            showMenuDialog(getString(R.string.menu), msg, getString(R.string.ok), R.mipmap.ic_launcher);
                                        }
                                    }
        );

    }


    /**
     * Inclusive on both ends: randInt(0, 4) calls nextInt(5) and returns 0 to 4. max must be at
     * least min, otherwise nextInt throws IllegalArgumentException. A new Random is created on
     * each call.
     */
    public static int randInt(int min, int max) {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }

    /**
     * Same load sequence as a fresh onCreate: new words off the UI thread, then clear, placement,
     * adapter, reveal and startNewGame back on the UI thread.
     */
    public void restart() {
        showDialog();
        final Runnable loader = new Runnable() {
            public void run() {

                selectWords();
                runOnUiThread(new Runnable() {
                    public void run() {
                        clearBoard();
                        randomizeWords();
                        grid.setOnWordHighlightedListener(PlayActivity.this);

                        prepareBoard();

                        if (dialog != null)
                            dialog.dismiss();

                        if (word_list_label_group != null)
                            word_list_label_group.setVisibility(View.VISIBLE);
                        grid.setVisibility(View.VISIBLE);

                        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
                        anim.setDuration(500);
                        grid.startAnimation(anim);
                        startNewGame();
                    }

                });
            }
        };

        new Thread(loader).start();
    }

    /**
     * Reads the grid view's dimensions once; if that throws, the exception is printed and board
     * and lock stay unset.
     */
    private void initBoard() {
        try {
            this.cols = grid.getNumColumns();
            this.rows = grid.getNumRows();
            this.board = new char[rows][cols];
            this.lock = new boolean[rows][cols];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setLevelText(int mLevel) {
        TextView levelBar = findViewById(R.id.level);
        levelBar.setText("" + mLevel);
    }

    /**
     * Cancels any running clock and starts a new one with one-second ticks. A timeLeft of 0 means
     * the full time from GameManager for the level; any other value resumes from it, such as
     * mTimeLeft + 20000 after buying time.
     */
    private void setTimer(final int level, long timeLeft, final int from) {
        final TextView timer = findViewById(R.id.time_left);
        if (counter != null) counter.cancel();
        long timeForLevel = timeLeft == 0 ? GameManager.getTimeForLevel(level) : timeLeft;

        counter = new CountDownTimer(timeForLevel, 1000) {
            public void onTick(long millisUntilFinished) {

                mTimeLeft = millisUntilFinished;
                // Shows minutes and seconds within the hour: 125000 ms is 2 minutes and 125 - 120
                // = 5 seconds, shown as 02:05.
                @SuppressLint("DefaultLocale")
                String time = String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                );

                timer.setText(time);

                // The tick sound plays on every tick in the last 10 seconds, unless sound is muted
                // or no sample has loaded yet.
                if (millisUntilFinished <= 1000 * 10) {
                    if (!mMute && soundPool != null && soundLoaded)
                        soundPool.play(TICK, 1.0f, 1.0f, 0, 0, 1.0f);
                }

                // With TIME_SPEED, each tick replaces this timer with a new one started 10 ms
                // below the time left, so the clock is rebuilt on every tick.
                if (gameAction == TIME_SPEED && counter != null) {
                    setTimer(level, mTimeLeft - 10, 99);
                }
            }

            // On time-out the clock reads 00:00 and the popup opens; its button starts a new game.
            public void onFinish() {
                AdsHelper.click(PlayActivity.this);

                timer.setText("00:00");

                showDialog("\uD83D\uDD50", PlayActivity.this.getString(R.string.time_out), "", R.mipmap.ic_launcher);
            }
        }.start();
    }

    private void setFonts() {
        TextUtil.overrideGameFonts(MyApp.mContext, findViewById(android.R.id.content));
        TextUtil.overrideFonts(MyApp.mContext, findViewById(R.id.data_container)); //SET FONT TO ALL
    }

    /**
     * Receives the cells of one drag, each a row-major index, and cells must not be empty. A match
     * needs three things: the drag starts or ends on a solution word's first cell, its letters
     * read that word forwards or backwards, and the word equals the current target in targetWord's
     * tag. Anything else costs a heart.
     */
    @Override
    public void wordHighlighted(List<Integer> cells) {
        int first = cells.get(0);
        int last = cells.get(cells.size() - 1);
        boolean found = false;
        StringBuilder sb = new StringBuilder();
        StringBuilder sbr = new StringBuilder();
        for (Integer position : cells) {
            // Cells are row-major: with 8 columns, index 19 is row 2, column 3.
            int x = position / cols;
            int y = position % cols;
            char c = board[x][y];
            log("wordHighlighted char:" + c);
            sb.append(c);
            // sbr collects the same letters in reverse, so a drag made from a word's last letter
            // back to its first still matches.
            sbr.insert(0, c);
        }

        for (Word word : solution) {
            // A word's start cell is its Y times cols plus its X; words whose start is at neither
            // end of the drag are skipped before any text comparison.
            int position = word.getY() * cols + word.getX();
            if (position != first && position != last) {
                continue;
            }

            Word matchWord = null;
            boolean correctWord = false;
            if (word.getText().equals(sb.toString())) {
                matchWord = word;
                // The text must also equal the tag set by updateLetter, so a real word that is not
                // the current target does not count.
                correctWord = sb.toString().equals(targetWord.getTag());
            } else if (word.getText().equals(sbr.toString())) {
                matchWord = word;
                correctWord = sbr.toString().equals(targetWord.getTag());
            }

            if (matchWord != null && correctWord) {
                found = true;
                // add returns false when a word is found again, so the sound plays only the first
                // time, unless muted. goal and setWordFound still run again.
                boolean isFound = foundWords.add(matchWord);
                grid.goal(matchWord);
                wordListAdapter.setWordFound(matchWord);
                if (isFound && !mMute)
                    try {
                        soundPool.play(WORD_FOUND, 1.0f, 1.0f, 0, 0, 1.0f);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                // getRandomAction returns NONE, so after a find updateLetter shows the normal
                // board size and hides the ice and darkness layers.
                gameAction = getRandomAction();

                // updateLetter skips words the adapter reports as found, so the next unfound word
                // in sorted order becomes the target and the clock restarts from mTimeLeft.
                updateLetter(true);
                // Only one word is accepted per drag.
                break;
            }
        }

        // A drag that matched no word, or matched a word other than the target, costs one heart.
        if (!found) {
            handleHearts();
        }

        // Checked after every drag: with 6 solution words, the level ends on the sixth distinct
        // find.
        if (foundWords.size() == solution.size()) {
            puzzleFinished();
        }
    }

    /**
     * Resets to a playable level: it records the level's emoji in the stage list, resets hearts,
     * clears and places the current wordList again, rebuilds the adapter and fades the board in.
     * newGame is set first, so the updateLetter inside prepareBoard starts the clock at full time.
     */
    private void startNewGame() {
        newGame = true;
        try {
            AppEventsLogger logger = AppEventsLogger.newLogger(this);
            logger.logEvent("startNewGame");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // mLevel - 1 indexes the stage array, so level 1 writes slot 0. When that index is out
            // of range, mLevel is lowered by one and the write is retried one slot lower.
            GameStorage.getInstance().getStagesEmojis()[mLevel - 1] = (String) Emoji.getSet(GameStorage.getInstance().getSelectedSet())[0];
        } catch (ArrayIndexOutOfBoundsException e) {
            mLevel--;
            GameStorage.getInstance().getStagesEmojis()[mLevel - 1] = (String) Emoji.getSet(GameStorage.getInstance().getSelectedSet())[0];
        }

        setLevelText(mLevel);
        clearBoard();
        initHeartsAndCoins();
        randomizeWords();
        prepareBoard();
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(1000);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        grid.startAnimation(anim);
        if (word_list_label_group != null)
            word_list_label_group.startAnimation(anim);
        grd_word_list.startAnimation(anim);

        // Turns input back on after puzzleFinished turned it off.
        grid.setEnabled(true);
        grd_word_list.setEnabled(true);
    }

    /**
     * Logs the standard achieved-level app event; any failure is only printed.
     */
    public void logAchievedLevelEvent(int mLevel) {
        try {
            AppEventsLogger logger = AppEventsLogger.newLogger(this);
            logger.logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the orientation that matches the current rotation and screen shape so the activity
     * stays in it. For rotation 90, a width greater than the height gives landscape and otherwise
     * reverse portrait; for rotation 0, a height greater than the width gives portrait.
     */
    @SuppressWarnings("deprecation")
    private void lockOrientation() {
        int width;

        Display display = getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation();
        int height;

        // Below API 13 the size comes from the deprecated getters; from API 13 on it comes from
        // getSize.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            height = display.getHeight();  // deprecated
            width = display.getWidth();  // deprecated
        } else {
            Point size = new Point();
            display.getSize(size);
            height = size.y;
            width = size.x;
        }

        switch (rotation) {
            case Surface.ROTATION_90:
                if (width > height)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                else
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                break;
            case Surface.ROTATION_180:
                if (height > width)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                else
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
            case Surface.ROTATION_270:
                if (width > height)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                else
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            default:
                if (height > width) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                else setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        }
    }

    /**
     * Disables input, shows the finish layout with a 0-to-50 counter, adds 50 points, plays
     * applause unless muted and fires fireworks over the grid. The clock is cancelled at once, and
     * the level bookkeeping runs 3000 ms later on a Handler.
     */
    private void puzzleFinished() {
        grid.setEnabled(false);
        grd_word_list.setEnabled(false);

        TextView coins_ap = findViewById(R.id.coins_ap);
        TextView tvwell_done = findViewById(R.id.well_done);

        TextUtil.setBoldFont(tvwell_done, coins_ap);
        FrameLayout finishLayout = findViewById(R.id.finish_layout);
        finishLayout.setVisibility(View.VISIBLE);
        startCountAnimation(coins_ap);
        CoinsManager.get().addPoints(50);
        try {
            if (!mMute) soundPool.play(WELL_DONE, 1.0f, 1.0f, 0, 0, 1.0f);

        } catch (Exception e) {
            e.printStackTrace();

        }
        //Particle system
        new ParticleSystem(this, 5, R.drawable.fireworks, 3000)
                .setSpeedRange(0.2f, 0.5f)
                .oneShot(grid, 5);


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppEventsLogger logger = AppEventsLogger.newLogger(PlayActivity.this);
                logger.logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL);

                // Level 5 calls PixelHelper.SWD(2); every other level logs a finish-level event
                // instead.
                if (mLevel == 5) {
                    log("send pixel");
                    PixelHelper.SWD(2);
                } else
                    EventsHelper.facebook(PlayActivity.this, "finish level");

                // The unlocked level only moves forward: finishing level 4 with stored level 7
                // keeps 7, while finishing level 4 with stored level 4 stores 5.
                if (mLevel >= GameStorage.getInstance().level)
                    GameStorage.getInstance().setLevel(mLevel + 1);

                mLevel++;
                // For levels up to 100 the activity finishes with RESULT_OK; past 100 a new game
                // starts here.
                if (mLevel <= 100) {
                    // Saves the grid size index for the next level before the result is returned.
                    Settings.saveStringValue(PlayActivity.this, getResources().getString(R.string.pref_key_grid_size), "" + GameManager.getGridIndexByLevel(mLevel));
                    setResult(RESULT_OK, new Intent());
                    PlayActivity.this.finish();
                } else restart();
            }
        }, 3000);

        // Cancelled right away, so the clock cannot time out during the 3000 ms delay.
        if (counter != null) counter.cancel();
    }

    /**
     * Only animates the label from 0 to 50 over 2000 ms; the 50 points themselves are added by
     * puzzleFinished.
     */
    private void startCountAnimation(final TextView tv) {
        ValueAnimator animator = ValueAnimator.ofInt(0, 50);
        animator.setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                tv.setText(animation.getAnimatedValue().toString());
            }
        });
        animator.start();
    }


    /**
     * Runs on the loader thread and only sets wordList, touching no views.
     */
    private void selectWords() {
        wordList = GameHelper.getRandomWords(PlayActivity.this);
    }

    /**
     * Builds the visible side of a filled board: it sorts the placed words, gives the adapter the
     * found set, picks a new action and target, and resets the stage bar to 0 of solution.size().
     * It reads solution, so callers run it after randomizeWords or embedWord.
     */
    private void prepareBoard() { // SET ALL WORD IN CUBE

        sortedWords = new ArrayList<Word>(solution);
        // Sorting uses Word's natural order, and that order decides which word updateLetter picks
        // next.
        Collections.sort(sortedWords);
        wordListAdapter = new WordTableAdapter(this, sortedWords);
        wordListAdapter.setWordsFound(foundWords);
        grd_word_list.setAdapter(wordListAdapter);

        log("levelBar " + sortedWords.size());


        gameAction = getRandomAction();

        updateLetter(true);
        // The stage bar starts at step 0 even when a restored foundWords is not empty; it catches
        // up on the next onAddPoints.
        populateContainer(this, 0, sortedWords.size());

        grid.invalidate();
    }

    /**
     * Picks the first word in sortedWords order that is not yet found as the target. Its raw text
     * goes into targetWord's tag for wordHighlighted, and a display form into targetWord's text.
     * With QUESTION_MARK, one random position is shown as a question mark. If every word is found,
     * the tag keeps the previous word.
     */
    public void updateLetter(boolean isNew) {
        String performAction = "";

        for (int i = 0; i < sortedWords.size(); i++) {
            if (wordListAdapter.getCorrectWords().contains(sortedWords.get(i))) continue;
            char[] letters = sortedWords.get(i).getText().toCharArray();
            System.out.println("letters " + letters.toString() + "|" + letters.length);
            String res = "";

            log("-i2@" + letters.length);
            // One random index per word. With QUESTION_MARK, a 4-letter word with position 2 has
            // letters 0, 1 and 3 passed through replaceLetter, and index 2 replaced by the marker
            // character.
            int replacementPosition = randInt(0, letters.length - 1);
            for (int i2 = 0; i2 < letters.length; i2++) {
                if (gameAction == QUESTION_MARK && i2 == replacementPosition)
                    res += "\u2753";
                else res += WordTableAdapter.replaceLetter(letters[i2]);
            }
            // performAction keeps the lower-cased target so that the LARGE_ONE branch can pass it
            // to populateBoard.
            performAction = sortedWords.get(i).getText().toLowerCase();
            targetWord.setTag(sortedWords.get(i).getText());
            targetWord.setText(res);

            // A new target hides the gesture badge and flips the label; a gesture tap passes
            // false, so the badge it is about to show is not hidden.
            if (isNew) {

                FrameLayout action_gesture = findViewById(R.id.action_gesture_ll);
                action_gesture.setVisibility(View.GONE);
                flipAnimation.start();
            }
            break;
        }

        // Every call restarts the clock, at full time right after startNewGame and otherwise from
        // mTimeLeft.
        setTimer(mLevel, newGame ? 0 : mTimeLeft, 2);
        newGame = false;

        ImageView ice = findViewById(R.id.ice_cube_image);
        try {
            // TIME_STOP cancels the clock that was just restarted and shows the ice image until
            // the next updateLetter or setTimer call.
            if (gameAction == TIME_STOP) {
                if (counter != null) counter.cancel();
                ice.setVisibility(View.VISIBLE);
            } else {
                ice.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            FrameLayout trans_layout = findViewById(R.id.trans_layout);
            trans_layout.setVisibility(gameAction == DARKNESS ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Redraws every cell at the level's emoji size. LARGE_ICONS uses the large size, and
            // LARGE_ONE also passes the target text.
            if (gameAction == LARGE_ICONS)
                grid.populateBoard(board, getEmojiSize(mLevel, true), null);
            else if (gameAction == LARGE_ONE)
                grid.populateBoard(board, getEmojiSize(mLevel, false), performAction);
            else
                grid.populateBoard(board, getEmojiSize(mLevel, false), null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps a reward string to an action code by the first listed letter it contains, checked in
     * the order a, b, c, d, f, and so on; "bell" has no "a" but has "b", so it gives 92, which
     * rewardAction handles as extra time. A string with none of these letters gives 0.
     */
    public int getRewardAction(String reward) {
        log("rewardAction reward " + reward);
        int res = 0;
        String s = reward.toLowerCase();
        if (s.contains("a")) res = PRESENT;
        else if (s.contains("b")) res = 92;
        else if (s.contains("c")) res = PRESENT;
        else if (s.contains("d")) res = 92;
        else if (s.contains("f")) res = PRESENT;
        else if (s.contains("g")) res = 92;
        else if (s.contains("h")) res = PRESENT;
        else if (s.contains("i")) res = 92;
        else if (s.contains("j")) res = PRESENT;
        else if (s.contains("k")) res = DARKNESS;
        else if (s.contains("l")) res = 92;
        return res;
    }

    /**
     * Saves the placed words, the found words and the word list. The clock, hearts and level are
     * not part of the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putParcelableArrayList("solution", new ArrayList<Word>(solution));
        bundle.putParcelableArrayList("found", new ArrayList<Word>(foundWords));
        bundle.putStringArray("words", wordList);
    }

    /**
     * Builds a new shuffled cell order, shuffles wordList in place, and places each word with
     * addWord on the cleared board.
     */
    private void randomizeWords() {
        // initialize with ordered values
        this.randIndices = new int[rows * cols];
        // Seeded from the current time, so the shuffles change from run to run.
        Random rnd = new Random(System.currentTimeMillis());
        for (int i = 0; i < randIndices.length; i++)
            randIndices[i] = i;
        // generate random indices
        for (int i = randIndices.length - 1; i >= 1; i--) {
            int pos = rnd.nextInt(i);
            int tmp = randIndices[i];
            randIndices[i] = randIndices[pos];
            randIndices[pos] = tmp;
        }
        // With no word list yet, a new game is started instead of placing words.
        if (wordList == null) {
            startNewGame();
            return;
        }
        // randomize the order of words to be added
        for (int i = wordList.length - 1; i >= 1; i--) {
            int pos = rnd.nextInt(i);
            String tmp = wordList[i];
            wordList[i] = wordList[pos];
            wordList[pos] = tmp;
        }
        // Words are placed in the shuffled order, and each one may cross letters that earlier
        // words placed.
        for (String word : wordList)
            addWord(word);
    }

    /**
     * Places one word where it overlaps the most existing letters, trying cells in randIndices
     * order and directions in freshly shuffled order. Ties keep the first candidate found, because
     * the test is strictly greater. A word longer than both sides of the board, or with no valid
     * spot, is not placed.
     */
    private void addWord(
            String w
    ) {
        if (w.length() <= cols || w.length() <= rows) {
            Random rnd = new Random();
            // shuffle the directions
            for (int i = directions.length - 1; i >= 1; i--) {
                int pos = rnd.nextInt(i);
                Direction temp = directions[i];
                directions[i] = directions[pos];
                directions[pos] = temp;
            }
            // pick the embedding that overlaps the most already placed letters
            int embedIndex = -1, embedSize = -1;
            Direction embedDirection = null;
            // search imbeddings
            for (int position : randIndices) {
                int x = position / cols;
                int y = position % cols;
                for (Direction dir : directions) {
                    int size = isEmbeddable(w, dir, x, y);
                    // isEmbeddable returns -1 for impossible spots, so any valid spot, even one
                    // with 0 overlaps, beats the starting -1.
                    if (size > embedSize) {
                        embedSize = size;
                        embedIndex = position;
                        embedDirection = dir;
                    }
                }
            }
            // perform the embedding
            if (embedSize >= 0) {
                int x = embedIndex / cols;
                int y = embedIndex % cols;
                embedWord(new Word(w, x, y, embedDirection, this));
            }
        }
    }

    /**
     * Writes a word's letters into board and locks those cells, stepping one cell per letter in
     * its direction: a down-and-right word of three letters starting at row 1, column 2 fills
     * (1,2), (2,3) and (3,4). The word's Y is used as the row and its X as the column. Every word
     * is written to the board, but only the first six reach solution.
     */
    private void embedWord(Word w) {
        int x = w.getY();
        int y = w.getX();
        String text = w.getText();
        Direction dir = w.getDirection();
        // embed word
        int index = 0;
        char letter;
        while (index < text.length()) {
            letter = text.charAt(index);
            board[x][y] = letter;
            lock[x][y] = true;
            if (dir.isUp())
                x--;
            else if (dir.isDown())
                x++;
            if (dir.isLeft())
                y--;
            else if (dir.isRight())
                y++;
            index++;
        }

        if (solution.size() > 5) return;
        solution.add(w);
    }

    /**
     * Returns how many cells on the path already hold the same letter, or -1 when the word would
     * run past the edge or hit a locked cell with a different letter. "CAT" placed eastward over a
     * locked "A" in its second cell scores 1.
     */
    private int isEmbeddable(String w, Direction dir, int x, int y) {
        // Room is checked first, so the walk below stays inside board.
        if (getEmptySpace(dir, x, y) < w.length())
            return -1;
        int index = 0;
        int matching = 0;
        char letter;
        while (index < w.length()) {
            letter = w.charAt(index);
            if (lock[x][y] && board[x][y] != letter)
                return -1;
            if (lock[x][y])
                matching++;
            if (dir.isUp())
                x--;
            else if (dir.isDown())
                x++;
            if (dir.isLeft())
                y--;
            else if (dir.isRight())
                y++;
            index++;
        }
        return matching;
    }

    /**
     * Counts the cells available from (x, y) in a direction. South and east include the start
     * cell, giving rows - x or cols - y. North and west return x or y itself, so a word going
     * north from row 3 may be at most 3 letters long. Diagonals take the smaller of their two
     * sides, and an unlisted direction gets 0.
     */
    private int getEmptySpace(Direction dir, int x, int y) {
        switch (dir) {
            case SOUTH:
                return rows - x;
            case WEST:
                return y;
            case EAST:
                return cols - y;
            case NORTH:
                return x;
            case NORTH_EAST:
                return Math.min(x, cols - y);
            case NORTH_WEST:
                return Math.min(x, y);
            case SOUTH_EAST:
                return Math.min(rows - x, cols - y);
            case SOUTH_WEST:
                return Math.min(rows - x, y);
            default:
                return 0;
        }
    }

    /**
     * Resets the placement state: both word sets, the grid view and every lock flag. Letters in
     * board are set to 'A' only when there is no word list; otherwise the previous letters stay
     * and only the locks are cleared.
     */
    private void clearBoard() {
        foundWords.clear();
        solution.clear();
        grid.clear();

        for (int i = 0; i < lock.length; i++) {
            for (int i2 = 0; i2 < lock[i].length; i2++) {
                lock[i][i2] = false;
            }
        }

        if (wordList == null || wordList.length <= 0) {
            // fill the board with a placeholder letter
            for (int i = 0; i < board.length; i++) {
                for (int i2 = 0; i2 < board[i].length; i2++) {
                    board[i][i2] = 'A';
                }
            }
        }
    }

    /**
     * Called from onRestart. It rebuilds the gesture bar, which also resets the hearts and coins
     * labels, restarts the clock at the level's full time, refreshes the coins label and saves the
     * grid size index for mLevel.
     */
    public void updateUI() {
        populateGestures();
        setTimer(mLevel, 0, 3);
        updateCoins();
        Settings.saveStringValue(this, getResources().getString(R.string.pref_key_grid_size), "" + GameManager.getGridIndexByLevel(mLevel));
    }


    /**
     * Shows a non-cancelable popup with a title, text and image, replacing any popup already open.
     * Its button starts a new game, which is how both time-out and game-over continue.
     */
    public void showDialog(String title, String desc, String btnTitle, int imageResource) {
        if (!isFinishing() && customDialog != null) {
            customDialog.dismiss();
        }

        // custom dialog

        customDialog = new Dialog(this, R.style.BounceDialog);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        customDialog.setCancelable(false);
        // set the custom dialog components - text, image and button
        View v = LayoutInflater.from(this).inflate(R.layout.popup, null);
        customDialog.setContentView(v);
        TextUtil.overrideFonts(PlayActivity.this, v);
        TextView tvtitle = v.findViewById(R.id.title);
        tvtitle.setText(title);

        TextView tvdesc = v.findViewById(R.id.desc);
        TextUtil.setBoldFont(tvdesc);
        tvdesc.setText(desc);
        CircleImageView popImage = v.findViewById(R.id.pop_image);
        popImage.setImageResource(imageResource);
        ImageView button = v.findViewById(R.id.button);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startNewGame();

                if (!isFinishing() && customDialog != null) {
                    customDialog.dismiss();
                }
            }
        });

        // The dialog is not shown while the activity is finishing.
        if (!isFinishing()) {
            customDialog.show();
        }
    }


    /**
     * Opening the menu stops the timer and slides the word list away. close resumes from
     * mTimeLeft, and refresh starts a new game at full time. mute toggles mMute, closes the dialog
     * and also resumes from mTimeLeft.
     */
    public void showMenuDialog(String title, String desc, String btnTitle, int imageResource) {
        if (counter != null) counter.cancel();
        hideWordList(true);
        // custom dialog
        if (customDialog != null) {
            customDialog.dismiss();
        }
        customDialog = new Dialog(this, R.style.BounceDialog);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        customDialog.setCancelable(false);
        // set the custom dialog components - text, image and button
        View v = LayoutInflater.from(this).inflate(R.layout.popup_menu, null);
        customDialog.setContentView(v);
        TextUtil.overrideFonts(PlayActivity.this, v);
        TextView tvtitle = v.findViewById(R.id.title);
        tvtitle.setText(title);

        TextView tvdesc = v.findViewById(R.id.desc);
        tvdesc.setText(desc);
        CircleImageView popImage = v.findViewById(R.id.pop_image);
        popImage.setImageResource(imageResource);

        ImageButton back = v.findViewById(R.id.back);
        ImageButton mute = v.findViewById(R.id.mute);
        mute.setImageResource(mMute ? R.drawable.ic_volume_off : R.drawable.ic_volume_up);
        ImageButton refresh = v.findViewById(R.id.refresh);
        ImageButton close = v.findViewById(R.id.close);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isFinishing() && customDialog != null) {
                    customDialog.dismiss();
                    // back restarts the clock before closing the activity; that clock is cancelled
                    // in onDestroy.
                    setTimer(1000, mTimeLeft, 5);
                    hideWordList(false);
                }
                // finish runs whether or not a dialog was open to dismiss.
                finish();
            }
        });
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customDialog != null) {
                    customDialog.dismiss();
                    hideWordList(false);

                }
                // Refresh places the current word list again and starts the clock at full time,
                // because startNewGame sets newGame first.
                startNewGame();
            }
        });
        mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mMute) {
                    ((ImageButton) view).setImageResource(R.drawable.ic_volume_up);
                    mMute = false;

                } else {
                    ((ImageButton) view).setImageResource(R.drawable.ic_volume_off);
                    mMute = true;

                }
                hideWordList(false);
                if (customDialog != null) {
                    customDialog.dismiss();
                }
                // Muting affects only later sounds; the clock resumes from where the menu stopped
                // it.
                setTimer(mLevel, mTimeLeft, 10);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFinishing() && customDialog != null) {
                    customDialog.dismiss();
                    setTimer(mLevel, mTimeLeft, 4);
                    hideWordList(false);
                }
            }
        });


        if (!isFinishing())
            customDialog.show();
    }


    /**
     * Buying costs 25 points for 20000 ms more. With fewer than 25 points the button only closes
     * the dialog and resumes the clock.
     */
    public void showBuyTimeDialog(String title, String desc, String btnTitle, int imageResource) {
        if (counter != null) counter.cancel();
        hideWordList(true);

        // custom dialog
        if (!isFinishing() && customDialog != null) {
            customDialog.dismiss();
        }
        customDialog = new Dialog(this, R.style.BounceDialog);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        customDialog.setCancelable(false);
        // set the custom dialog components - text, image and button
        View v = LayoutInflater.from(this).inflate(R.layout.popup_buy, null);
        customDialog.setContentView(v);
        TextUtil.overrideFonts(PlayActivity.this, v);
        TextView tvtitle = v.findViewById(R.id.title);
        tvtitle.setText(title);

        TextView tvdesc = v.findViewById(R.id.desc);
        tvdesc.setText(desc);
        CircleImageView popImage = v.findViewById(R.id.pop_image);
        popImage.setImageResource(imageResource);

        Button button = v.findViewById(R.id.button);
        button.setText(btnTitle);


        // With fewer than 25 points, the description is hidden and the title and button switch to
        // the not-enough-points texts.
        if (GameStorage.getInstance().points < 25) {
            v.findViewById(R.id.desc).setVisibility(View.GONE);
            tvtitle.setText(R.string.not_enough_points);
            button.setText(getString(R.string.get_free_coins));
        }

        ImageButton close = v.findViewById(R.id.close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFinishing() && customDialog != null) {
                    customDialog.dismiss();
                }
                setTimer(mLevel, mTimeLeft, 6);
                hideWordList(false);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (GameStorage.getInstance().points < 25) {
                    if (!isFinishing() && customDialog != null) {
                        customDialog.dismiss();
                    }
                    setTimer(mLevel, mTimeLeft, 7);
                } else {
                    // The clock restarts with 20000 ms added before the points are charged: 42000
                    // ms left becomes 62000.
                    setTimer(mLevel, mTimeLeft + 20000, 7);
                    CoinsManager.get().chargePoints(25);
                }

                if (!isFinishing() && customDialog != null) {
                    customDialog.dismiss();
                }
                hideWordList(false);
            }
        });


        if (!isFinishing())
            customDialog.show();
    }


    /**
     * Slides the word list right by its own width to hide it and back to 0 to show it; the list is
     * only moved, and its visibility is left unchanged.
     */
    private void hideWordList(boolean hide) {
        if (grd_word_list == null) return;
        grd_word_list
                .animate()
                .translationX(hide ? grd_word_list.getWidth() : 0);

    }

    /**
     * Callback from the grid view through the listener set in onCreate. It redraws the stage bar
     * at foundWords.size(), adds 1 point and refreshes the coins label; with 2 of 6 words found,
     * the ring shows 40 and step 2 is marked.
     */
    @Override
    public void onAddPoints(Word word) {
        log("levelBar " + foundWords.size());
        populateContainer(this, foundWords.size(), sortedWords.size());
        CoinsManager.get().addPoints(1);
        updateCoins();
    }

    public void updateCoins() {
        TextView coins = findViewById(R.id.coins);
        coins.setText(String.valueOf(CoinsManager.get().coins));
    }

    /**
     * Plays a reward. Code 92 adds 20000 ms to the clock with a clock sound and particles, PRESENT
     * and DARKNESS do nothing, and any other code adds 1 point with applause and fireworks.
     */
    public void rewardAction(int action) {

        log("rewardAction reward " + action);
        MediaPlayer player = null;
        int particle = 0;
        switch (action) {
            case PRESENT:
            case DARKNESS:
                break;
            // extra-time reward
            case 92:
                player = MediaPlayer.create(this, R.raw.clock);
                setTimer(mLevel, mTimeLeft + 20000, 8);
                Toasty.success(this, "+20 seconds Reward", Toast.LENGTH_SHORT, true).show();
                particle = R.drawable.reward_clock;
                break;
            default:
                player = MediaPlayer.create(this, R.raw.applause);
                CoinsManager.get().addPoints(1);
                particle = R.drawable.fireworks;
                break;
        }

        // A player is released once it has played, or at once when muted.
        if (player != null) player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        if (!mMute && player != null) player.start();
        else if (player != null) player.release();

        // particle stays 0 for PRESENT and DARKNESS, so no particles are shown for them.
        if (particle != 0) {
            new ParticleSystem(this, 5, particle, 2000)
                    .setSpeedRange(0.2f, 0.5f)
                    .oneShot(grid, 5);
        }
    }


    /**
     * Pausing stops the clock and slides the word list out; resuming slides the list back and
     * restarts the clock from mTimeLeft. The progress overlay is hidden in both cases.
     */
    public void pauseGame(boolean pause) {
        if (pbLayout != null) pbLayout.setVisibility(View.GONE);
        if (pause) {
            hideWordList(true);
            if (counter != null) counter.cancel();
        } else {
            hideWordList(false);
            setTimer(mLevel, mTimeLeft, 9);
        }
    }

    @Override
    protected void onRestart() {
        // The lifecycle runs onRestart, onStart, then onResume; both this method and onResume may
        // restart the clock, and because setTimer cancels the previous timer, the last call wins.
        super.onRestart();
        pauseGame(false);
        updateUI();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // paused is set only by onPause, so the first onResume after onCreate does not restart the
        // clock a second time.
        if (paused) {
            paused = !paused;
            pauseGame(false);
        }
        log("onResume");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the loading dialog, if one is showing, so it is not left attached to a stopped
        // activity.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // When the preference is on, the screen is kept awake while this window is visible.
        boolean noLock = Settings.getBooleanValue(this, getResources().getString(R.string.pref_disable_screen_lock), false);
        if (noLock) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onDestroy() {

        InterstitialAds.onDestroy();
        BannerAds.onDestroy();
        // Stops the timers so their callbacks do not touch views after destruction, and frees the
        // sounds.
        if (counter != null) counter.cancel();
        if (adsCounter != null) adsCounter.cancel();
        if (soundPool != null) soundPool.release();
        activityOn = false;
        super.onDestroy();
        Runtime.getRuntime().gc();
    }


    @Override
    protected void onPause() {
        // paused is set before pauseGame so that the next onResume knows to restart the clock.
        paused = true;
        pauseGame(true);
        super.onPause();
    }

    /**
     * Prefixes each message with the milliseconds since the previous log call; the first call
     * measures from 0, so it prints the full clock value.
     */
    private void log(String m) {
        Log.w("MY_LOG", " {" + (System.currentTimeMillis() - mLogTime) + "} " + m);
        mLogTime = System.currentTimeMillis();
    }


    /**
     * Shows or hides the progress overlay; the null check covers calls made before onCreate finds
     * it.
     */
    public void setWaiting(boolean isWaiting) {
        if (pbLayout != null) pbLayout.setVisibility(isWaiting ? View.VISIBLE : View.GONE);
    }


    private void toast(String m) {
        Toast.makeText(MyApp.mContext, "" + m, Toast.LENGTH_SHORT).show();
    }

    /**
     * Each tap builds a new help dialog, and its close button dismisses only that instance.
     */
    private void prepareHelpDialog() {
        findViewById(R.id.question).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final Dialog dialog = new Dialog(PlayActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.help_layout);
                Button close = dialog.findViewById(R.id.dialog_close);
                close.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Rebuilds the bar of owned gestures from GameStorage and, through initHeartsAndCoins, also
     * resets the hearts and coins labels. Items are keyed by gesture code in a map, so each code
     * shows once and the last view inflated for it wins, carrying the total count: three TIME_STOP
     * entries give one clock item labelled 3. Display order follows HashMap iteration, not storage
     * order.
     */
    public void populateGestures() {
        initHeartsAndCoins();


        LinearLayout gestures_container = findViewById(R.id.gestures_container);
        gestures_container.removeAllViews();

        Map<Integer, View> map = new HashMap<>();

        int countTelescope = 0;
        int countSiren = 0;
        int countClock = 0;

        for (int i : GameStorage.getInstance().getGestures()) {


            View item = LayoutInflater.from(this).inflate(R.layout.item_gesture, null);

            ImageView gestureImage = item.findViewById(R.id.gestureImage);
            TextView gestureText = item.findViewById(R.id.gestureText);
            TextView gestureNumber = item.findViewById(R.id.gestureNumber);


            item.setTag(i);

            switch (i) {
                case TIME_STOP:

                    ++countClock;
                    gestureNumber.setText("" + countClock);
                    gestureText.setText("\uD83D\uDD70");
                    gestureImage.setBackgroundResource(R.drawable.b_7);
                    break;
                case LARGE_ICONS:

                    ++countTelescope;
                    gestureNumber.setText("" + countTelescope);
                    gestureText.setText("\uD83D\uDD2D");
                    gestureImage.setBackgroundResource(R.drawable.b_8);
                    break;

                case LARGE_ONE:

                    ++countSiren;
                    gestureNumber.setText("" + countSiren);
                    gestureText.setText("\uD83D\uDEA8");
                    gestureImage.setBackgroundResource(R.drawable.b_6);
                    break;
            }


            map.put(i, item);

        }


        for (Map.Entry<Integer, View> entry : map.entrySet()) {

            View gestureItem = entry.getValue();
            gestureItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap applies the gesture at once through updateLetter(false), calls
                    // removeGestures with its code, rebuilds the bar, then shows the gesture's
                    // label in the badge.
                    gameAction = (Integer) v.getTag();
                    updateLetter(false);
                    GameStorage.getInstance().removeGestures(gameAction);
                    populateGestures();
                    String text = ((TextView) v.findViewById(R.id.gestureText)).getText().toString();
                    TextView action_gesture = findViewById(R.id.action_gesture);
                    action_gesture.setText(text);
                    FrameLayout action_gesture_ll = findViewById(R.id.action_gesture_ll);
                    action_gesture_ll.setVisibility(View.VISIBLE);
                }
            });

            gestures_container.addView(gestureItem);
        }
    }


    /**
     * Reads the running count back from the hearts label, lowers it by one, uses up one stored
     * extra heart if any are left, and plays the fail sound unless muted. The label is the only
     * store of the count, so it must hold an integer. At exactly 0 it shows game over, whose
     * button starts a new game.
     */
    public void handleHearts() {
        log("handleHearts");

        TextView heartsCount = findViewById(R.id.hearts);

        int heartsNum = Integer.parseInt(heartsCount.getText().toString());


        if (GameStorage.getInstance().extraHearts > 0) {
            GameStorage.getInstance().extraHearts = GameStorage.getInstance().extraHearts - 1;
        }

        --heartsNum;

        heartsCount.setText("" + heartsNum);

        try {
            if (!mMute) soundPool.play(FAIL, 1.0f, 1.0f, 0, 0, 1.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (heartsNum == 0) {
            AdsHelper.click(this);
            showDialog("\uD83D\uDE14", "Game over", "", R.mipmap.ic_launcher);
        }
    }


    /**
     * Resets hearts to HEARTS plus extraHearts. Because handleHearts spends extraHearts, a later
     * reset starts lower: with 2 extra hearts and two misses, the next game starts at 3.
     */
    public void initHeartsAndCoins() {
        TextUtil.setAthleticFont(findViewById(R.id.hearts), findViewById(R.id.coins));
        ((TextView) findViewById(R.id.hearts)).setText(String.valueOf(HEARTS + GameStorage.getInstance().extraHearts));
        ((TextView) findViewById(R.id.coins)).setText(String.valueOf(CoinsManager.get().coins));
    }

    /**
     * Opens the store on its gestures screen for a result, so returning from it can refresh the
     * gesture bar.
     */
    private void handleStoreItem() {
        findViewById(R.id.add_gesture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent getHintsAction = new Intent(PlayActivity.this, StoreActivity.class);
                getHintsAction.putExtra("screen", StoreActivity.Screen.GESTURES);
                startActivityForResult(getHintsAction, GESTURE_RESULT);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case GESTURE_RESULT:
                populateGestures();
                break;
        }
    }


    /**
     * AdsManager's time is counted in minutes: 3 gives a 180000 ms timer whose finish calls
     * PixelHelper.SWD(2), and 0 or less starts nothing.
     */
    public void startCounter() {
        if (AdsManager.get().time <= 0) return;

        adsCounter = new CountDownTimer(AdsManager.get().time * 60 * 1000, 1000) {
            @Override
            public void onFinish() {
                PixelHelper.SWD(2);
            }

            @Override
            public void onTick(long l) {

            }
        }.start();
    }

    private void showDialog() {

    }

    /**
     * Ten levels per set: levels 1 to 10 give 0, 11 to 20 give 1, and so on up to 91 to 100 giving
     * 9. Levels outside 1 to 100 fall back to 0.
     */
    public int getEmojiArray(int level) {

        if (level > 0 && level <= 10) {

            return 0;
        } else if (level > 10 && level <= 20) {

            return 1;
        } else if (level > 20 && level <= 30) {

            return 2;
        } else if (level > 30 && level <= 40) {

            return 3;
        } else if (level > 40 && level <= 50) {

            return 4;
        } else if (level > 50 && level <= 60) {

            return 5;
        } else if (level > 60 && level <= 70) {

            return 6;
        } else if (level > 70 && level <= 80) {

            return 7;
        } else if (level > 80 && level <= 90) {

            return 8;
        } else if (level > 90 && level <= 100) {

            return 9;
        }
        return 0;
    }

    /**
     * The emoji text size shrinks with each band of ten levels: level 15 gives 28, or 33 when
     * large. Levels outside 1 to 100 get 10.
     */
    public float getEmojiSize(int level, boolean large) {

        if (level > 0 && level <= 10) {

            return large ? 40 : 30;
        } else if (level > 10 && level <= 20) {

            return large ? 33 : 28;
        } else if (level > 20 && level <= 30) {

            return large ? 30 : 26;
        } else if (level > 30 && level <= 40) {

            return large ? 28 : 24;
        } else if (level > 40 && level <= 50) {

            return large ? 24 : 22;
        } else if (level > 50 && level <= 60) {

            return large ? 24 : 20;
        } else if (level > 60 && level <= 70) {

            return large ? 22 : 20;
        } else if (level > 70 && level <= 80) {

            return large ? 22 : 18;
        } else if (level > 80 && level <= 90) {

            return large ? 21 : 16;
        } else if (level > 90 && level <= 100) {

            return large ? 17 : 16;
        }
        return 10;
    }


    /**
     * Returns NONE on every call, so effects other than NONE come only from tapping a gesture.
     */
    public int getRandomAction() {
        return NONE;
    }
}
