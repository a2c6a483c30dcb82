// Stand-in for the StartApp (start.io) SDK: no ad is ever served.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;

public interface NativeAdDetails {
    String getSecondaryImageUrl();

    String getImageUrl();

    String getTitle();

    String getDescription();

    String getPackacgeName();

    void sendClick(Context context);

    void sendImpression(Context context);
}
