// Stand-in for the Fyber SDK: no offer or ad is ever available.
package com.fyber.ads;

public enum AdFormat {
    INTERSTITIAL, OFFER_WALL
}
