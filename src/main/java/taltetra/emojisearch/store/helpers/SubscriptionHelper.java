package taltetra.emojisearch.store.helpers;

import taltetra.emojisearch.application.MyApp;
import taltetra.emojisearch.purchase.IabHelper;

public class SubscriptionHelper {

    private static final String PREMIUM_PACKAGE = "premium_package_a";

    /**
     * True while billing says the subscription is unpaid.
     */
    public static boolean needBlock() {
        return !new IabHelper(MyApp.mContext).isPaid(PREMIUM_PACKAGE);
    }

    /**
     * Whether the coins toolbar is on: a switch of the maker's config server, which can't be had
     * here, so it is off.
     */
    public static boolean hasUC() {
        return false;
    }
}
