/*
 * Holds a single public on/off flag; MyApp creates one shared instance at startup.
 */
package taltetra.emojisearch.application;

public class MissedCallManager {

    public boolean missedCallActivate;
}
