// Stand-in for the Fyber SDK: no offer or ad is ever available.
package com.fyber.requesters;

import com.fyber.currency.VirtualCurrencyErrorResponse;
import com.fyber.currency.VirtualCurrencyResponse;

public interface VirtualCurrencyCallback {
    void onSuccess(VirtualCurrencyResponse virtualCurrencyResponse);

    void onRequestError(RequestError requestError);

    void onError(VirtualCurrencyErrorResponse virtualCurrencyErrorResponse);
}
