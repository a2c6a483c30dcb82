/*
 * Holds the puzzle's fixed symbol sets as public static arrays and maps each Sets constant to one
 * of them. getSet returns the string array for a constant and getResSet returns the drawable
 * resource id that goes with it, so a caller picks one Sets value and can use both results
 * together. Every array is public, static and non-final, so all callers share the same instances
 * and a write to any element is seen everywhere, including through groups. Apart from empty, which
 * has 30 entries, each array has 26.
 */
package taltetra.emojisearch.puzzle;

import taltetra.emojisearch.R;

/**
 * Abstract with only static members, so it is used through the class name and never through an
 * instance.
 */
public abstract class Emoji {

    /**
     * Thirty empty strings, four more than the 26 in each symbol set below. It is not in groups
     * and no Sets constant maps to it.
     */
    public static String[] empty = {"", "", "", "", "", "",
            "", "", "", "", "", "",
            "", "", "", "", "", "",
            "", "", "", "", "", "",
            "", "", "", "", "", ""};
    /**
     * Entries here and in the sets below are written with Java escape sequences, many as UTF-16
     * surrogate pairs, so one entry can be two or more chars long and String.length() does not
     * count symbols.
     */
    public static String[] cloths = {"\uD83D\uDC5A", "\uD83D\uDC55", "\uD83D\uDC56","\uD83D\uDC54", "\uD83D\uDC57", "\uD83D\uDC59",  "\uD83D\uDC58",  "\uD83D\uDC60",
            "\uD83D\uDC61",  "\uD83D\uDC62",  "\uD83D\uDC5E",  "\uD83D\uDC5F", "\uD83D\uDC52",  "\uD83C\uDFA9",  "\uD83C\uDF93", "\uD83D\uDC51",
            "\uD83C\uDF92",  "\uD83D\uDC5D",  "\uD83D\uDC5B",  "\uD83D\uDC5C", "\uD83D\uDCBC",  "\uD83D\uDC53",  "\uD83D\uDD76",  "\uD83C\uDF02",
            "\uD83C\uDFA4",  "\uD83D\uDC8D"};
    public static String[] hands = {"\uD83D\uDC50",  "\uD83D\uDE4C", "\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83D\uDC4D", "\uD83D\uDC4E",  "\uD83D\uDC4A",  "\u270C",
            "\uD83D\uDC4C",  "\uD83D\uDC48",  "\uD83D\uDC49","\uD83D\uDC46",   "\uD83D\uDC47",   "\u261D\uFE0F",   "\uD83D\uDD90",   "\uD83D\uDD96",
            "\uD83D\uDC4B",   "\uD83D\uDCAA\uFE0F",   "\uD83D\uDC8B",   "\uD83D\uDC44",   "\uD83D\uDC45", "\uD83D\uDC42",   "\uD83D\uDC43",   "\uD83D\uDC63",
            "\uD83D\uDC41",   "\uD83D\uDC40"};
    public static String[] emoji1 = {"\ud83d\ude00", "\ud83d\ude03",  "\uD83D\uDE1F",  "\uD83D\uDE0A",  "\uD83D\uDE07",  "\uD83D\uDE29",  "\uD83D\uDE24",  "\uD83D\uDE0E",
            "\uD83D\uDE20",  "\uD83D\uDE21",  "\uD83D\uDE16",  "\uD83D\uDE41",  "\uD83D\uDE11",  "\uD83D\uDE2F", "\uD83D\uDE37",  "\uD83C\uDF83",
            "\uD83D\uDE2E",  "\uD83D\uDE32", "\uD83D\uDE31", "\uD83D\uDE28",  "\uD83D\uDE30",  "\uD83D\uDE15",  "\uD83D\uDE25",  "\uD83D\uDE34",
            "\uD83D\uDE2C",  "\uD83D\uDE36"};
    public static String[] emoji2 = {"\uD83D\uDE1F",  "\uD83D\uDE15",  "\uD83D\uDE41",  "\uD83D\uDE23",  "\uD83D\uDE16",  "\uD83D\uDE2B",  "\uD83D\uDE29",  "\uD83D\uDE24",
            "\uD83D\uDE20",  "\uD83D\uDE21",  "\uD83D\uDE36",  "\uD83D\uDE10",  "\uD83D\uDE11",  "\uD83D\uDE2F", "\uD83D\uDE26",  "\uD83D\uDE27",
            "\uD83D\uDE2E",  "\uD83D\uDE32", "\uD83D\uDE35", "\uD83D\uDE33",  "\uD83D\uDE31",  "\uD83D\uDE28",  "\uD83D\uDE30",  "\uD83D\uDE22",
            "\uD83D\uDE25",  "\uD83D\uDE34"};
    public static String[] animals1 = {"\ud83d\udc36", "\ud83d\udc27", "\ud83d\udc26", "\ud83d\udc1d", "\ud83d\udc23", "\ud83d\udc25",
            "\ud83d\udc3a", "\ud83d\udc17", "\ud83d\udc31", "\ud83d\udc2d", "\ud83d\udc39",
            "\ud83d\udc30", "\ud83d\udc3b", "\ud83d\udc3c", "\ud83d\udc28", "\ud83d\udc2f",
            "\ud83d\udc2e", "\ud83d\udc37", "\ud83d\udc3d", "\ud83d\udc38", "\ud83d\udc35",
            "\ud83d\ude48", "\ud83d\ude49", "\ud83d\ude4a", "\ud83d\udc12", "\ud83d\udc14"};
    public static String[] animals2 = {"\ud83d\udc34", "\ud83d\udc1d", "\ud83d\udc1b", "\ud83d\udc0c", "\ud83d\udc1a",
            "\ud83d\udc1e", "\ud83d\udc1c", "\ud83d\udd77", "\ud83d\udd78", "\ud83d\udc22", "\ud83d\udc0d", "\ud83d\udc19", "\ud83d\udc20", "\ud83d\udc1f", "\ud83d\udc21", "\ud83d\udc2c", "\ud83d\udc33", "\ud83d\udc0b", "\ud83d\udc0a", "\ud83d\udc06",
            "\ud83d\udc05", "\ud83d\udc03", "\ud83d\udc02", "\ud83d\udc04", "\ud83d\udc2a", "\ud83d\udc18"};
    /**
     * Several entries repeat strings from animals1 and animals2, so the same string can belong to
     * more than one set. The trailing comma is legal Java and adds no element, leaving the count
     * at 26.
     */
    public static String[] animals3 = {"\ud83d\udc2b", "\ud83d\udc0e", "\ud83d\udc16", "\ud83d\udc10",
            "\ud83d\udc0f", "\ud83d\udc11", "\ud83d\udc15", "\ud83d\udc29", "\ud83d\udc08",
            "\ud83d\udc13", "\ud83d\udd4a", "\ud83d\udc07", "\ud83d\udc01", "\ud83d\udc00",
            "\ud83d\udc3f", "\ud83d\udc3e", "\ud83d\udc09", "\ud83d\udc32", "\ud83d\udc31",
            "\ud83d\udc2d", "\ud83d\udc28", "\ud83d\udc2f", "\ud83d\udc0a", "\ud83d\udc06",
            "\ud83d\udc19", "\ud83d\udc20",};
    public static String[] plants = {"\uD83C\uDF35",  "\uD83C\uDF84", "\uD83C\uDF32", "\uD83C\uDF33", "\uD83C\uDF34", "\uD83C\uDF31",  "\uD83C\uDF3F",  "\u2618\uFE0F",
            "\uD83C\uDF40",  "\uD83C\uDF8D",  "\uD83C\uDF8B","\uD83C\uDF43",   "\uD83C\uDF42",   "\uD83C\uDF41",   "\uD83C\uDF44",   "\uD83C\uDF3E",
            "\uD83D\uDC90",   "\uD83C\uDF37",   "\uD83C\uDF39",   "\uD83C\uDF3B", "\uD83C\uDF3C",   "\uD83C\uDF38",   "\uD83C\uDF3A",   "\uD83D\uDC1D",
            "\uD83D\uDC1B",   "\uD83D\uDC1E"};
    public static String[] earth = {"\u2601\uFE0F", "\u2600\uFE0F", "\uD83C\uDF0E", "\uD83C\uDF0D", "\uD83C\uDF0F", "\uD83C\uDF15","\uD83C\uDF16", "\uD83C\uDF17",
            "\uD83C\uDF18","\uD83C\uDF11","\uD83C\uDF12","\uD83C\uDF13","\uD83C\uDF14","\uD83C\uDF1A","\uD83C\uDF1D",
            "\uD83C\uDF1E","\uD83C\uDF1B","\uD83C\uDF1C","\uD83C\uDF19","\uD83D\uDCAB","\u2B50\uFE0F","\uD83C\uDF1F",
            "\u2728","\u26A1\uFE0F","\uD83D\uDD25","\uD83D\uDCA5"};
    /**
     * Shares several entries with earth, so equal strings can come from either set.
     */
    public static String[] weather = {"\u2600\uFE0F", "\uD83C\uDF24",  "\u26C5\uFE0F", "\uD83C\uDF25",  "\uD83C\uDF26", "\uD83C\uDF08", "\u2601\uFE0F", "\uD83C\uDF27",
            "\uD83C\uDF29",  "\uD83C\uDF28",  "\u26C4\uFE0F", "\u2744\uFE0F", "\uD83C\uDF2C", "\uD83D\uDCA8", "\uD83C\uDF2A", "\uD83C\uDF2B", "\uD83C\uDF0A",
            "\uD83D\uDCA7",  "\uD83D\uDCA6",  "\u2614\uFE0F", "\uD83C\uDF1E","\uD83C\uDF1B","\uD83C\uDF1C",
            "\uD83C\uDF19","\uD83D\uDCAB","\u2B50\uFE0F"};
    public static String[] food1 = {"\uFE0F\uD83C\uDF4F", "\uD83C\uDF4E", "\uD83C\uDF50", "\uD83C\uDF4A", "\uD83C\uDF4B",
            "\uD83C\uDF4C", "\uD83C\uDF49", "\uD83C\uDF47", "\uD83C\uDF53",  "\uD83C\uDF48", "\uD83C\uDF52", "\uD83C\uDF51", "\uD83C\uDF4D", "\uD83C\uDF45", "\uD83C\uDF46", "\uD83C\uDF3D", "\uD83C\uDF36", "\uD83C\uDF60", "\uD83C\uDF30", "\uD83C\uDF6F",
            "\uD83C\uDF5E", "\uD83C\uDF73", "\uD83C\uDF64", "\uD83C\uDF57", "\uD83C\uDF56", "\uD83C\uDF55"};
    public static String[] food2 = {"\uD83C\uDF5D", "\uD83C\uDF5C",  "\uD83C\uDF72",  "\uD83C\uDF65", "\uD83C\uDF63", "\uD83C\uDF71",  "\uD83C\uDF5B",  "\uD83C\uDF5A",
            "\uD83C\uDF59",  "\uD83C\uDF58","\uD83C\uDF62","\uD83C\uDF61", "\uD83C\uDF67","\uD83C\uDF68",
            "\uD83C\uDF66","\uD83C\uDF70","\uD83C\uDF82","\uD83C\uDF6E", "\uD83C\uDF6D","\uD83C\uDF6C","\uD83C\uDF6B","\uD83C\uDF76",
            "\uD83C\uDF69", "\uD83C\uDF6A",  "\uD83C\uDF75",  "\uD83C\uDF7C"};
    /**
     * Unlike the other sets, these are boxed drawable resource ids rather than strings. The array
     * has 26 entries, but it is not in groups and getSet never returns it.
     */
    public static Integer[] countries = {R.drawable.israel,R.drawable.india,R.drawable.ireland,R.drawable.italy,R.drawable.japan,
            R.drawable.korea,R.drawable.latvia,R.drawable.macedonia,R.drawable.mexico,R.drawable.netherlands,R.drawable.norway,
            R.drawable.peru,R.drawable.poland,R.drawable.portugal,R.drawable.russia,R.drawable.singapore,R.drawable.spain,
            R.drawable.turkey,R.drawable.united_kingdom,R.drawable.united_states_of_america,R.drawable.south_africa,
            R.drawable.south_korea,R.drawable.un,R.drawable.sweden,R.drawable.austria,R.drawable.belgium};

    /**
     * Must stay below the arrays it lists: static fields initialize in text order, so placing it
     * higher would fill it with nulls. It stores references to the same arrays, so groups[0][i]
     * and cloths[i] are one slot. Its order differs from the Sets order: Sets.CLOTHS.ordinal() is
     * 2, but groups[2] is emoji1, so an ordinal cannot index into groups.
     */
    public static String[][] groups = {cloths,hands,emoji1,emoji2,animals1,animals2,animals3,plants,earth,weather,food1,food2};

    /**
     * Returns the shared String[] typed as Object[] through array covariance. Callers get the live
     * array, not a copy, and storing a non-String element through the result throws
     * ArrayStoreException.
     */
    public static Object[] getSet(Sets set) {
        switch (set) {
            case CLOTHS:
                return cloths;
            case HANDS:
                return hands;
            case EMOJI1:
                return emoji1;
            case ANIMALS1:
                return animals1;
            case ANIMALS2:
                return animals2;
            case ANIMALS3:
                return animals3;
            // PLANS is the constant that maps to the plants array.
            case PLANS:
                return plants;
            case EARTH:
                return earth;
            case WEATHER:
                return weather;
            case FOOD1:
                return food1;
            case FOOD2:
                return food2;
        }
        // Each of the 11 Sets constants has a case above, so this line only meets Java's rule that
        // a value must be returned after a switch with no default. A null set throws
        // NullPointerException at the switch and never gets here.
        return emoji1;
    }

    /**
     * Returns the generated R.drawable id paired with the same constant that getSet uses, so
     * getSet(s) and getResSet(s) always describe the same set.
     */
    public static int getResSet(Sets set) {
        switch (set) {
            case CLOTHS:
                return R.drawable.cloths;
            case HANDS:
                return R.drawable.hands;
            case EMOJI1:
                return R.drawable.emoji1;
            case ANIMALS1:
                return R.drawable.animals1;
            case ANIMALS2:
                return R.drawable.animals2;
            case ANIMALS3:
                return R.drawable.animals3;
            case PLANS:
                return R.drawable.plants;
            case EARTH:
                return R.drawable.earth;
            case WEATHER:
                return R.drawable.weather;
            case FOOD1:
                return R.drawable.food1;
            case FOOD2:
                return R.drawable.food2;
        }
        // Same case as the getSet fallback: every constant is handled above, so only the
        // compiler's need for a return reaches this line.
        return R.mipmap.ic_launcher;
    }

    /**
     * The declaration order sets ordinal values and values() order, and it does not match the
     * order of groups or the switch cases. Reordering the constants changes ordinals but not what
     * getSet or getResSet return.
     */
    public enum Sets {
        EMOJI1, FOOD2, CLOTHS, HANDS, ANIMALS1, ANIMALS2, ANIMALS3, PLANS, EARTH, WEATHER, FOOD1
    }
}
