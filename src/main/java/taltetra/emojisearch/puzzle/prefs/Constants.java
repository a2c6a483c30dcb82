package taltetra.emojisearch.puzzle.prefs;

public class Constants {

    /**
     * Same value as the literal "en" default used when reading the language setting.
     */
    public static final String DEFAULT_LANGUAGE = "en";
    public static final int DEFAULT_GRID_SIZE = 10;

    public static final String MADE_SETTINGS = "madeSettings";
}
