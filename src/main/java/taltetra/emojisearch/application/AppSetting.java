/*
 * Holds an emoji level and a flag, kept in plain public fields.
 */
package taltetra.emojisearch.application;

public class AppSetting {

    public int emojiLevel;
    public boolean holaActivate;

    public void setEmojiLevel(int emojiLevel) {
        this.emojiLevel = emojiLevel;
    }
}
