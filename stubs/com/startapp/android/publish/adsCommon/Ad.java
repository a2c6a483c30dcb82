// Stand-in for the StartApp (start.io) SDK: no ad is ever served.
package com.startapp.android.publish.adsCommon;

public class Ad {
    protected String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
