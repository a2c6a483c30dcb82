// Stand-in for the Facebook Audience Network SDK: no ad is ever served.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceHash) {
    }
}
