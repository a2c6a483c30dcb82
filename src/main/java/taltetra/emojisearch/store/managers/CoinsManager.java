package taltetra.emojisearch.store.managers;

import taltetra.emojisearch.puzzle.game.GameStorage;

/**
 * The coin balance. It is kept (and saved) in GameStorage.points, so coins is refreshed from there
 * on every get() and after every change.
 */
public class CoinsManager {

    private static CoinsManager instance;

    public int coins;

    public static CoinsManager get() {
        if (instance == null) {
            instance = new CoinsManager();
        }
        instance.coins = GameStorage.getInstance().points;
        return instance;
    }

    public void addPoints(int points) {
        GameStorage.getInstance().addPoints(points);
        coins = GameStorage.getInstance().points;
    }

    public void chargePoints(int points) {
        GameStorage.getInstance().setPoints(GameStorage.getInstance().points - points);
        coins = GameStorage.getInstance().points;
    }
}
