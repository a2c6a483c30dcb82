package taltetra.emojisearch.puzzle.prefs;

public class Constants {

    /**
     * The language used while the language setting holds none.
     */
    public static final String DEFAULT_LANGUAGE = "en";
    public static final int DEFAULT_GRID_SIZE = 10;

    public static final String MADE_SETTINGS = "madeSettings";
}
