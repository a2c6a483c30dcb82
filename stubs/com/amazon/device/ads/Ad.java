// Stand-in for the Amazon Mobile Ads SDK: no ad is ever served.
package com.amazon.device.ads;

public interface Ad {
}
