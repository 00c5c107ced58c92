/*
 * Stand-in for the StartApp SDK, which no registry here serves: there is no ad network here, so
 * init only lets the app's code run.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;

public final class StartAppSDK {
    private StartAppSDK() {
    }

    public static void init(Context context, String appId, boolean returnAds) {
    }
}
