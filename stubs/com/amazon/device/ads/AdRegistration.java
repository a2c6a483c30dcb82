// Stand-in for the Amazon Mobile Ads SDK: no ad is ever served.
package com.amazon.device.ads;

public class AdRegistration {
    public static void setAppKey(String appKey) {
    }
}
