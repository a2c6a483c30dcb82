/*
 * Holds a level's id, grid number and time as plain values; gridNum and levelTime are public, so
 * callers may set them directly or through the setters.
 */
package taltetra.emojisearch.puzzle.methods;

public class Level {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int gridNum;
    public long levelTime;

    public void setGridNum(int gridNum) {
        this.gridNum = gridNum;
    }

    public void setLevelTime(long levelTime) {
        this.levelTime = levelTime;
    }
}
