/*
 * Stand-in for the StartApp SDK's StartAppAd, which no registry here serves: the splash ad shows
 * nothing.
 */
package com.startapp.sdk.adsbase;

import android.app.Activity;
import android.os.Bundle;

import com.startapp.sdk.ads.splash.SplashConfig;

public final class StartAppAd {
    private StartAppAd() {
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
    }
}
