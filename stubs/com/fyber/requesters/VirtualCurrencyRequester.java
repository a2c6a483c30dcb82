// Stand-in for the Fyber SDK: no offer or ad is ever available.
package com.fyber.requesters;

import android.content.Context;

/**
 * Every request fails at once with CONNECTION_ERROR, and notifyUserOnReward is ignored.
 */
public class VirtualCurrencyRequester {
    private final VirtualCurrencyCallback callback;

    private VirtualCurrencyRequester(VirtualCurrencyCallback callback) {
        this.callback = callback;
    }

    public static VirtualCurrencyRequester create(VirtualCurrencyCallback callback) {
        return new VirtualCurrencyRequester(callback);
    }

    public VirtualCurrencyRequester notifyUserOnReward(boolean notifyUser) {
        return this;
    }

    public void request(Context context) {
        callback.onRequestError(RequestError.CONNECTION_ERROR);
    }
}
