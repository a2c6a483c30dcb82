/*
 * Holds one house ad as six strings, set in the constructor and read through getters. It is
 * Serializable, so TaltetraAdsHelper.showInterstitial can put it in an Intent extra. The logo and
 * image are loaded with Picasso, and packageName builds the store link in go2Store.
 */
package taltetra.emojisearch.store.ads;

import java.io.Serializable;

/**
 * One house ad: the app it promotes, its pictures' addresses and the action text.
 */
public class TaltetraAds implements Serializable {

    private final String name;
    private final String description;
    private final String packageName;
    private final String logo;
    private final String image;
    private final String actionText;

    public TaltetraAds(String name, String description, String packageName, String logo, String image, String actionText) {
        this.name = name;
        this.description = description;
        this.packageName = packageName;
        this.logo = logo;
        this.image = image;
        this.actionText = actionText;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLogo() {
        return logo;
    }

    public String getImage() {
        return image;
    }

    public String getActionText() {
        return actionText;
    }
}
