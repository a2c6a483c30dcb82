/*
 * Callback that receives a word when points are added for it.
 */
package taltetra.emojisearch.puzzle.game;

public interface PointsListener {

    void onAddPoints(Word w);
}
