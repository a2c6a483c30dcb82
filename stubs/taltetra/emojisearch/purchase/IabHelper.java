// Stand-in for the in-app billing helper: the billing service can't be reached here, so every
// purchase and every query answers unpaid. Only a test's own call to setAnswerPaid changes that.
package taltetra.emojisearch.purchase;

import android.app.Activity;
import android.content.Context;

public class IabHelper {

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(boolean paid, String sku);
    }

    private static boolean answerPaid;

    /**
     * For tests only.
     */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public IabHelper(Context context) {
    }

    public void launchPurchaseFlow(Activity activity, String sku, OnIabPurchaseFinishedListener listener) {
        listener.onIabPurchaseFinished(answerPaid, sku);
    }

    public boolean isPaid(String sku) {
        return answerPaid;
    }
}
