/*
 * Draws a square word-search grid of emoji text or image cells and lets the user drag a highlight
 * bar across it. init builds cols by cols inflated cells and a touch listener. Each finger move
 * goes to updateSelection, which anchors on the first cell touched and turns the finger's distance
 * and angle into a Direction and a cell count; lifting the finger reports the covered cell indices
 * to the OnWordHighlightedListener. Found words come back through goal, which awards points once,
 * records the word in the GameStatus and paints a translucent bar into an offscreen bitmap; onDraw
 * copies that bitmap and then draws the live selection on top. The found-word list is the only
 * game state that survives a save and restore, through GameStatus.
 */
package taltetra.emojisearch.puzzle.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import taltetra.emojisearch.R;
import taltetra.emojisearch.application.MyApp;
import taltetra.emojisearch.puzzle.Emoji;
import taltetra.emojisearch.puzzle.prefs.Constants;
import taltetra.emojisearch.puzzle.prefs.Settings;

public class WSLayout extends LinearLayout{
	private final float density = getResources().getDisplayMetrics().density;
	/**
	 * Minimum drag distance in pixels before a direction is chosen: 50dp rounded to whole pixels,
	 * so density 2.0 gives 100.5, truncated to 100.
	 */
	private final float delta = (int) ((50 * density) + 0.5);
	
	private Paint defaultPaint, correctPaint;
	/**
	 * Offscreen bitmap holding the bars of every found word; when null, onDraw rebuilds it from
	 * gameStatus.foundWords.
	 */
	private Bitmap memory;
	/**
	 * rows always follows cols, so the grid is square. colWidth is set in onMeasure as measured
	 * width divided by cols and is 0 until then.
	 */
	private int cols = Constants.DEFAULT_GRID_SIZE, colWidth, rows = Constants.DEFAULT_GRID_SIZE;
	private Direction direction;
	private Rect pencilOffsetRect, pencilEndRect;
	/**
	 * pencilOffset is the flat index (row * cols + col) of the anchor cell. selectionCount is the
	 * number of cells beyond the anchor. Both stay null until a drag has an anchor or is long
	 * enough.
	 */
	private Integer pencilOffset, selectionCount;
	private float pencilRadius;
	private GameStatus gameStatus;
	private List<View> previousWord;
	private OnWordHighlightedListener onWordHighlightedListener;
	private PointsListener pointsListener;
	private Animation myAnim;
	private MyBounceInterpolator interpolator;
	
	/**
	 * Receives the flat indices of the cells covered when the finger lifts.
	 */
	public interface OnWordHighlightedListener {
		public void wordHighlighted(List<Integer> found);
	}

	public WSLayout(Context context) {
		super(context);
		init();
	}

	public WSLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The grid size is stored as a string preference and parsed here, so a non-numeric value
		// throws NumberFormatException.
		cols = Integer.parseInt(Settings.getStringValue(context, context.getResources().getString(R.string.pref_key_grid_size), String.valueOf(Constants.DEFAULT_GRID_SIZE)));
		rows = cols;
		init();
	}
	
	/**
	 * Runs on ACTION_UP and ACTION_CANCEL. A tap or a too-short drag leaves direction or
	 * selectionCount null, so nothing is reported. The listener is called without a null check, so
	 * it must be set before any real drag ends.
	 */
	private void clearSelection() {
		 if (direction != null && selectionCount != null) {
			 onWordHighlightedListener.wordHighlighted(findCoordinatesUnderPencil(direction, pencilOffset, selectionCount));
		 }

		 pencilOffset = null;
		 selectionCount = null;
		 direction = null;
		 postInvalidate();
	 }

	public void setAgain(Context context) {
		cols = Integer.parseInt(Settings.getStringValue(context, context.getResources().getString(R.string.pref_key_grid_size), String.valueOf(Constants.DEFAULT_GRID_SIZE)));
		rows = cols;
		// The rows and cells are rebuilt at the new size; this also starts a fresh game status.
		removeAllViews();
		init();
		postInvalidate();
	}
	
	/**
	 * Splits a flat index into row and column: with cols 5, position 7 is row 1, column 2.
	 */
	private View findChildByPosition(int position) {
		// find the row first
		int row = (int)Math.floor(position / (double)cols);
		int col = position % cols;
		return ((LinearLayout) getChildAt(row)).getChildAt(col);
	}
	
	public int getNumColumns() {
		return cols;
	}

	public int getNumRows() {
		return rows;
	}

	/**
	 * Walks from the anchor one step at a time in the given direction and collects selectionCount
	 * + 1 indices, stopping early at the grid edge. Example with cols 5, offset 12 (row 2, col 2),
	 * up-right and count 3: it adds 12, then 8, then 4; the next step reaches row -1, column 5 and
	 * returns [12, 8, 4].
	 */
	private List<Integer> findCoordinatesUnderPencil(Direction direction, int offset, int selectionCount) {
		 int i, x, y;
		 List<Integer> matchedView = new ArrayList<Integer>();

		 y = offset / cols;
		 x = offset % cols;
		 for (i = 0; i <= selectionCount; i++) {
			 matchedView.add(y * cols + x);

			 //Adjust Y
			 if (direction.isUp()) y--;
			 else if (direction.isDown()) y++;

			 //Adjust X
			 if (direction.isLeft()) x--;
			 else if (direction.isRight()) x++;

			 // The bounds check runs after stepping, so a cell off the grid is never added.
			 if (x < 0 || y < 0 || y >= rows || x >= cols) return matchedView;
		 }
		 return matchedView;
	 }

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// States from other sources are passed straight to the superclass.
		if (!(state instanceof GameStatus)) {
			super.onRestoreInstanceState(state);
			return;
		}
		GameStatus gameStatus = (GameStatus) state;
		super.onRestoreInstanceState(gameStatus.getSuperState());
		this.gameStatus = gameStatus;
	}
	
	@Override
    public Parcelable onSaveInstanceState() {
        // Only foundWords is carried into the saved state; the current drag is not kept.
        Parcelable superState = super.onSaveInstanceState(); // Package up all superclass state
        GameStatus gameStatus = new GameStatus(superState); // Package up this class' state

        // Currently found words
        gameStatus.foundWords = this.gameStatus.foundWords;

        return gameStatus;
    }
	
	/**
	 * Resets selection state and starts an empty GameStatus. Dropping memory makes the next onDraw
	 * rebuild it with no bars, but this method does not request a redraw itself.
	 */
	public void clear() {
		if (previousWord != null)
			previousWord.clear();
		this.gameStatus = new GameStatus();
		pencilOffset = null;
		pencilOffsetRect = null;
		pencilEndRect = null;
		direction = null;
		memory = null;
		selectionCount = null;
	}

	/**
	 * The first move only fixes the anchor. Later moves measure the vector from the anchor's
	 * centre to the finger, choose a Direction from its angle, and convert its length into a cell
	 * count.
	 */
	private void updateSelection(float x, float y) {
		 Direction prevDirection;
		 Integer prevSelectionCount;
		 float actualLength;

		 // If no selection has started, calculate offset from starting position
		 if (pencilOffset == null) {
			 int offset = findPositionByPoint((int) (x), (int) (y));
			 // A finger outside every cell leaves the anchor unset, so the next move tries again.
			 if (offset < 0) {
				//No matching position found
				 
			 } else {
				 pencilOffsetRect = getLetterBounds(findChildByPosition(offset));
				 pencilOffset = offset;
			 }
			 
			 this.postInvalidate();
			 return;
		 }

		 // Calculate distance between starting position an finger
		 float deltaX = x - pencilOffsetRect.centerX();
		 // Invert y with multiply by -1, as in Android y starts on upper left corner
		 float deltaY = (y - pencilOffsetRect.centerY()) * -1;

		 double length = Math.hypot(deltaX, deltaY);
		 // In touch mode, drags shorter than delta change nothing, so the last direction and count
		 // stay in place.
		 if (isInTouchMode() && length < delta) return;

		 prevDirection = direction;
		 prevSelectionCount = selectionCount;

		 double angle = Math.atan2(deltaY, deltaX);
		 direction = Direction.getDirection((float) angle);

		 // diagonal directions step by the diagonal of a cell
		 actualLength = direction.isAngle() ? (float) (Math.hypot(colWidth, colWidth)) : colWidth;
		 // Example with colWidth 100: a 250px horizontal drag gives 2.5, rounded to 3 cells; a
		 // 250px diagonal drag divides by about 141.4 and gives 2.
		 selectionCount = Math.round((float) length / actualLength);
		 // A count that rounds to zero becomes null, so onDraw and clearSelection treat it as no
		 // selection.
		 if (selectionCount==0) selectionCount = null;

		 // Returns early when neither the direction nor the count differs from the previous move.
		 if (!(direction != prevDirection || selectionCount != prevSelectionCount)) return;

		 List<View> newSelection = getSelectedLetters();
		 if (newSelection==null) return;

		 // Compare with the previous selection letters
		 if (previousWord != null && !previousWord.isEmpty())	{
			 new ArrayList<View>(previousWord).removeAll(newSelection);
		 }
		 previousWord = newSelection;

		 // pencilEndRect is the last covered cell, which paintCurrentSelection uses for the bar
		 // length, so a selection clipped at the edge stops at the last real cell.
		 if (!newSelection.isEmpty())
			 pencilEndRect = getLetterBounds(newSelection.get(newSelection.size() - 1));

		 postInvalidate();
	 }
	
	/**
	 * factor becomes the text size of every cell. When newWord is non-null, cells whose letter
	 * appears in newWord get the bounce animation. Any animation still running is cancelled first.
	 */
	public void populateBoard(char[][] newGame, float factor, String newWord) {
		if (myAnim != null) {
			myAnim.cancel();
		}
			if (newWord != null) {
				myAnim = AnimationUtils.loadAnimation(
		    			MyApp.mContext,		    			 
		    			R.anim.bounce_item);
			}
			
			// The selected set is either a String[] of emoji text or an Integer[] of drawable
			// resource ids, and that type picks how every cell is filled.
			Object[] selectedSet = Emoji.getSet(GameStorage.getInstance().getSelectedSet());

			boolean images = false;
			String[] emojiArray = null;
			Integer[] imagesArray = null;
			
			if (selectedSet instanceof String[]) {
				emojiArray = (String[]) selectedSet;
			} else {
				images = true;
				imagesArray = (Integer[]) selectedSet;
				
			}

		for (int i = 0; i < newGame.length; i++) {
			for (int j = 0; j < newGame[i].length; j++) {
				// Assumes newGame has no more rows or columns than the grid built in init.
				View child = findChildByPosition((cols * i) + j);
				((TextView) child.findViewById(R.id.letter)).setTextSize(factor);
				TextView mTextView = child.findViewById(R.id.letter);
				ImageView mImage = child.findViewById(R.id.letter_image);
				mTextView.clearAnimation();
				// Letters a to z, in either case, map to set entries 0 to 25, so the set needs an
				// entry for each letter the board uses.
				if (String.valueOf(newGame[i][j]).toLowerCase().equals("a")) {
					if (images) {
						mImage.setImageResource(imagesArray[0]);
					} else {
						mTextView.setText(emojiArray[0]);
					}
				} else if (String.valueOf(newGame[i][j]).toLowerCase().equals("b")) {
					if (images) {
						mImage.setImageResource(imagesArray[1]);
					} else {
						mTextView.setText(emojiArray[1]);
					}
				} else if (String.valueOf(newGame[i][j]).toLowerCase().equals("c")) {
					if (images) {
						mImage.setImageResource(imagesArray[2]);
					} else {
						mTextView.setText(emojiArray[2]);
					}
				} else if (String.valueOf(newGame[i][j]).toLowerCase().equals("d")) {
					if (images) {
						mImage.setImageResource(imagesArray[3]);
					} else {
						mTextView.setText(emojiArray[3]);
					}
				} else if (String.valueOf(newGame[i][j]).toLowerCase().equals("e")) {
					if (images) {
						mImage.setImageResource(imagesArray[4]);
					} else {
						mTextView.setText(emojiArray[4]);
					}
				} else if (String.valueOf(newGame[i][j]).toLowerCase().equals("f")) {
					if (images) {
						mImage.setImageResource(imagesArray[5]);
					} else {
						mTextView.setText(emojiArray[5]);
					}
				} else if (String.valueOf(newGame[i][j]).toLowerCase().equals("g")) {
					if (images) {
						mImage.setImageResource(imagesArray[6]);
					} else {
						mTextView.setText(emojiArray[6]);
					}
				} else if (String.valueOf(newGame[i][j]).toLowerCase().equals("h")) {
					if (images) {
						mImage.setImageResource(imagesArray[7]);
					} else {
						mTextView.setText(emojiArray[7]);
					}
				} else if (String.valueOf(newGame[i][j]).toLowerCase().equals("i")) {
					if (images) {
						mImage.setImageResource(imagesArray[8]);
					} else {
						mTextView.setText(emojiArray[8]);
					}
				} else if (String.valueOf(newGame[i][j]).toLowerCase().equals("j")) {
					if (images) {
						mImage.setImageResource(imagesArray[9]);
					} else {
						mTextView.setText(emojiArray[9]);
					}
				} else if (String.valueOf(newGame[i][j]).toLowerCase().equals("k")) {
					if (images) {
						mImage.setImageResource(imagesArray[10]);
					} else {
						mTextView.setText(emojiArray[10]);
					}
				} else if (String.valueOf(newGame[i][j]).toLowerCase().equals("l")) {
					if (images) {
						mImage.setImageResource(imagesArray[11]);
					} else {
						mTextView.setText(emojiArray[11]);
					}
				} else if (String.valueOf(newGame[i][j]).toLowerCase().equals("m")) {
					if (images) {
						mImage.setImageResource(imagesArray[12]);
					} else {
						mTextView.setText(emojiArray[12]);
					}
				} else if (String.valueOf(newGame[i][j]).toLowerCase().equals("n")) {
					if (images) {
						mImage.setImageResource(imagesArray[13]);
					} else {
						mTextView.setText(emojiArray[13]);
					}
				} else if (String.valueOf(newGame[i][j]).toLowerCase().equals("o")) {
					if (images) {
						mImage.setImageResource(imagesArray[14]);
					} else {
						mTextView.setText(emojiArray[14]);
					}
				} else if (String.valueOf(newGame[i][j]).toLowerCase().equals("p")) {
					if (images) {
						mImage.setImageResource(imagesArray[15]);
					} else {
						mTextView.setText(emojiArray[15]);
					}
				} else if (String.valueOf(newGame[i][j]).toLowerCase().equals("q")) {
					if (images) {
						mImage.setImageResource(imagesArray[16]);
					} else {
						mTextView.setText(emojiArray[16]);
					}
				} else if (String.valueOf(newGame[i][j]).toLowerCase().equals("r")) {
					if (images) {
						mImage.setImageResource(imagesArray[17]);
					} else {
						mTextView.setText(emojiArray[17]);
					}
				} else if (String.valueOf(newGame[i][j]).toLowerCase().equals("s")) {
					if (images) {
						mImage.setImageResource(imagesArray[18]);
					} else {
						mTextView.setText(emojiArray[18]);
					}
				} else if (String.valueOf(newGame[i][j]).toLowerCase().equals("t")) {
					if (images) {
						mImage.setImageResource(imagesArray[19]);
					} else {
						mTextView.setText(emojiArray[19]);
					}
				} else if (String.valueOf(newGame[i][j]).toLowerCase().equals("u")) {
					if (images) {
						mImage.setImageResource(imagesArray[20]);
					} else {
						mTextView.setText(emojiArray[20]);
					}
				} else if (String.valueOf(newGame[i][j]).toLowerCase().equals("v")) {
					if (images) {
						mImage.setImageResource(imagesArray[21]);
					} else {
						mTextView.setText(emojiArray[21]);
					}
				} else if (String.valueOf(newGame[i][j]).toLowerCase().equals("w")) {
					if (images) {
						mImage.setImageResource(imagesArray[22]);
					} else {
						mTextView.setText(emojiArray[22]);
					}
				} else if (String.valueOf(newGame[i][j]).toLowerCase().equals("x")) {
					if (images) {
						mImage.setImageResource(imagesArray[23]);
					} else {
						mTextView.setText(emojiArray[23]);
					}
				} else if (String.valueOf(newGame[i][j]).toLowerCase().equals("y")) {
					if (images) {
						mImage.setImageResource(imagesArray[24]);
					} else {
						mTextView.setText(emojiArray[24]);
					}
				} else if (String.valueOf(newGame[i][j]).toLowerCase().equals("z")) {
					if (images) {
						mImage.setImageResource(imagesArray[25]);
					} else {
						mTextView.setText(emojiArray[25]);
					}
				} else {
					// Any character outside a to z is shown as plain text.
					char letter = newGame[i][j];
					((TextView) child.findViewById(R.id.letter)).setText(""+ letter);
				}

			
				if (newWord != null) {

					Log.d("populateBoard", "populateBoard: "+newWord +"|" + String.valueOf(newGame[i][j]).toLowerCase());
					// Matches any cell whose lowercased letter occurs anywhere in newWord, so
					// repeated letters bounce every occurrence.
					if (newWord.contains(String.valueOf(newGame[i][j]).toLowerCase())) {
						Log.d("populateBoard", "populateBoard:YES");
           child.findViewById(R.id.letter).startAnimation(myAnim);
					}
				}
			}
		}
	}
	
	public void setOnWordHighlightedListener(OnWordHighlightedListener onWordHighlightedListener) {
		 this.onWordHighlightedListener = onWordHighlightedListener;
	}
	
	public void setPointsListener(PointsListener listener) {
		 this.pointsListener = listener;
	}
	
	/**
	 * Points are awarded only the first time a word is reported. After that the word is recorded
	 * and painted once, with a repeat call changing nothing.
	 */
	public void goal(Word goal) {
		Log.d ("PUZZLE_LOG", "goal: "+gameStatus.foundWords);
		if (gameStatus.foundWords.contains(goal)) {
			//Word already found
		} else {
			if (gameStatus.foundWords.size() == 0 || !gameStatus.foundWords.contains(goal) )  {
				if (pointsListener != null) {
					pointsListener.onAddPoints(goal);
				}	
			}
		}
			
        if (!gameStatus.foundWords.contains(goal)) {
           gameStatus.foundWords.add(goal);
           // The bitmap takes the measured size, so this needs a completed measure pass.
           if (memory == null) memory = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
           Canvas c = new Canvas(memory);
           
           // When the line colour mode preference is off, each found word gets a random colour at
           // alpha 160. Otherwise it keeps correctPaint's current colour.
           if (!Settings.getBooleanValue(getContext(),getContext().getResources().getString(R.string.pref_key_line_color_mode), false)) {
               Random rand   = new Random();
     		     int r = rand.nextInt(256);
     		     int g = rand.nextInt(256);
     		     int b = rand.nextInt(256);
     		     
     		     correctPaint.setARGB(160, r , g, b);
           }
           
           // The colour is stored on the word, so onDraw rebuilds and restored games repaint the
           // bar in the same colour.
           goal.setColor(correctPaint.getColor());
           paintGenericSelection(goal, c, correctPaint);
           postInvalidate();
        }
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Rebuilds the found-word layer lazily, for example after clear, a restore or the first
		// draw.
		if (memory == null) {
			 memory = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			 Canvas newCanvas = new Canvas(memory);
		 		 
			 for (Word word : gameStatus.foundWords){
				 paintGenericSelection(word, newCanvas, correctPaint);
			 }
		 }
		 // Found bars go down first so the live selection is drawn over them.
		 canvas.drawBitmap(memory,0,0,correctPaint);

		 if(direction != null && selectionCount != null && pencilOffset != null)
			 paintCurrentSelection(canvas);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		 if (isInEditMode()) {
			 super.onMeasure(heightMeasureSpec, heightMeasureSpec);
			 setMeasuredDimension(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
			 colWidth = (int) ((float)getMeasuredWidth() / (float)cols);
		 } else {
		 	DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		
				int screenWidth = displayMetrics.widthPixels;
				int screenHeight = displayMetrics.heightPixels;
		 
		 if (screenWidth > screenHeight) {
			 super.onMeasure(heightMeasureSpec, heightMeasureSpec);
			 setMeasuredDimension(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
			 
			 
		} else {
			 super.onMeasure(widthMeasureSpec, widthMeasureSpec);
			 setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(widthMeasureSpec));
		}
		 colWidth = (int) ((float)getMeasuredWidth() / (float)cols);
		 }
		 if (Settings.getBooleanValue(getContext(),getContext().getResources().getString(R.string.pref_key_rounded_line), true)) {
	         // Corner radius scales with the board: a 700px board gives 25px. With the preference
	         // off the bars have square corners.
	         pencilRadius = getMeasuredWidth() / 28f;
	     } else {
	    	 pencilRadius = 0f;
	     }
	        
	 }
	
	/**
	 * Builds a bar centred on the anchor with half-thickness colWidth / 3.2 (31.25px for a 100px
	 * cell). It stretches right by the anchor-to-end distance, then rotates about the anchor to
	 * the direction's angle.
	 */
	private void paintCurrentSelection(Canvas canvas) {		 
		float halfHeight = colWidth / 3.2f;

		RectF selectionRect = new RectF(-halfHeight, -halfHeight, halfHeight, halfHeight);

		double length = Math.hypot((pencilEndRect.centerX() - pencilOffsetRect.centerX()), (pencilEndRect.centerY() - pencilOffsetRect.centerY()) * -1);
		selectionRect.right += length;

		canvas.save();
		canvas.translate(pencilOffsetRect.centerX(), pencilOffsetRect.centerY());
		canvas.rotate(direction.getAngleDegree());
		canvas.drawRoundRect(selectionRect, pencilRadius, pencilRadius, defaultPaint);
		canvas.restore();
	}

	/**
	 * Bar length comes from the word length, not from the touch: a 4-letter horizontal word with
	 * colWidth 100 stretches 300px past the first cell's box. Diagonal words step by the cell
	 * diagonal instead.
	 */
	private void paintGenericSelection(Word word, Canvas canvas, Paint paint) {
		 int color = 0;

		 float diag = (float) Math.hypot(colWidth, colWidth);
		 float boxSize = colWidth / 3.2f;

		 float wordLength = word.getText().length();
		 float lineSize = word.getDirection().isAngle() ? diag : colWidth;
		 float wordSize = lineSize * (wordLength - 1);
		 RectF backgroundRect = new RectF(-boxSize, -boxSize, boxSize, boxSize);
		 backgroundRect.right += wordSize;

		 Rect letterBounds = getLetterBounds(findChildByPosition(word.getY() * cols + word.getX()));

		 color = word.getColor();
		 // A non-zero stored colour overwrites the shared paint's colour, so the paint passed in
		 // keeps the last word's colour afterwards.
		 if (color != 0) paint.setARGB(160, Color.red(color), Color.green(color), Color.blue(color));
         
		 canvas.save();
		 canvas.translate(letterBounds.centerX(), letterBounds.centerY());
		 canvas.rotate(word.getDirection().getAngleDegree());
		 canvas.drawRoundRect(backgroundRect, pencilRadius, pencilRadius, paint);
		 canvas.restore();
	 }
	

	/**
	 * Returns null while any part of the selection is unset, which updateSelection treats as
	 * nothing to draw.
	 */
	private List<View> getSelectedLetters() {
		final List<View> res = new ArrayList<View>();

		if (pencilOffset == null || selectionCount == null || direction == null) return null;

		final List<Integer> arr = findCoordinatesUnderPencil(direction, pencilOffset, selectionCount);

		for (Integer i : arr) res.add(findChildByPosition(i));

		return res;
	}
	
	/**
	 * A cell's left is relative to its row, so adding the row's top gives coordinates in this
	 * layout. The row's own left offset is not added.
	 */
	private Rect getLetterBounds(View letter) {
		Rect result = new Rect();
		letter.getDrawingRect(result);
		result.offset(letter.getLeft(), ((ViewGroup)letter.getParent()).getTop());
		return result;
	}
	
	private void init() {
		// LinearLayout skips onDraw by default, and the bars are painted there.
		setWillNotDraw (false);
		
		setOrientation(LinearLayout.VERTICAL);
		
		
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
			    LayoutParams.MATCH_PARENT,
			    LayoutParams.MATCH_PARENT
		);
		
		// Each row and each cell shares one weight-1 LayoutParams, so they split the space evenly.
		lp.weight = 1f;
		
		 for(int i = 0; i < cols; i++){
		        LinearLayout l = new LinearLayout(getContext());
		        l.setOrientation(LinearLayout.HORIZONTAL);
		        for(int j = 0; j < cols; j++){
		        	View letter = LayoutInflater.from(getContext()).inflate(R.layout.wordsearch_grid_cell, null);
		        	letter.setFocusable(true);
		        	l.addView(letter, lp);
		        }
		        this.addView(l, lp);
		    }
		
		 this.setOnTouchListener(new OnTouchListener(){
			 @Override
			 public boolean onTouch(View v, MotionEvent event) {
				 switch (event.getAction()){
				 case MotionEvent.ACTION_DOWN:
					 break;
				 case MotionEvent.ACTION_MOVE:
					 updateSelection(event.getX(), event.getY());
					 break;
				 case MotionEvent.ACTION_UP:
				 case MotionEvent.ACTION_CANCEL:
					 clearSelection();
					 break;
				 }

				 // Consuming every event, ACTION_DOWN included, keeps ACTION_MOVE and ACTION_UP
				 // coming to this listener.
				 return true;
			 }
		 });
		 
		 gameStatus = new GameStatus();
		 
		 // Default colour 0x0099CC. The live drag uses it opaque; found words use it at alpha 160.
		 int color = Settings.getIntValue(getContext(),getContext().getResources().getString(R.string.pref_key_line_color), 0x0099CC);
		 
		 defaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	     defaultPaint.setARGB(255, Color.red(color), Color.green(color), Color.blue(color));

	     correctPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	     correctPaint.setARGB(160, Color.red(color), Color.green(color), Color.blue(color));
	     
	}	 

	 /**
	  * Checks if view contains point X,Y
	  */
	 private boolean containsPoint(float x, float y, View view) {
		// Construct a rect of the view's bounds
		 final Rect viewRect = new Rect();
		 // Uses the same row-top offset as getLetterBounds, so hit-testing and drawing agree on
		 // cell positions.
		 view.getDrawingRect(viewRect);
		 viewRect.offset(view.getLeft(), ((ViewGroup) view.getParent()).getTop());

		 return viewRect.contains((int) x, (int) y);
	 }
	
	/**
	 * Linear scan over all cols * cols cells; returns the first containing the point, or -1 when
	 * none does.
	 */
	private int findPositionByPoint(float x, float y) {		
		 for (int offset = 0; offset < cols*cols; offset++) {				 
			 if (containsPoint(x, y, this.findChildByPosition(offset))) {
				 return offset;
			 }
		 }

		 return -1;
	 }
	
	/**
	 * Damped cosine easing: 1 - e^(-t / amplitude) * cos(frequency * t). It starts at 0 and swings
	 * around 1 with shrinking overshoot; with amplitude 1 and frequency 10, t = 1 gives about
	 * 1.309.
	 */
	class MyBounceInterpolator implements Interpolator {
	    double mAmplitude = 1;
	    double mFrequency = 10; 

	    MyBounceInterpolator(double amplitude, double frequency) {
	        mAmplitude = amplitude;
	        mFrequency = frequency;
	    }

	    @Override
	    public float getInterpolation(float time) {
	        return (float) (-1 * Math.pow(Math.E, -time/ mAmplitude) * 
	                        Math.cos(mFrequency * time) + 1);
	    }
	}
}
