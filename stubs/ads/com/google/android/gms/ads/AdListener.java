/*
 * Stand-in for the AdMob SDK's AdListener, which no registry here serves: AdView calls it back.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Only the two load callbacks exist here; the real AdListener also has open, close and click
     * callbacks.
     */
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
