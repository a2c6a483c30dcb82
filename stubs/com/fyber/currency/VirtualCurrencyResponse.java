// Stand-in for the Fyber SDK: no offer or ad is ever available.
package com.fyber.currency;

public interface VirtualCurrencyResponse {
    double getDeltaOfCoins();
}
