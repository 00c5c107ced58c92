/*
 * Stand-in for the AdMob SDK's AdView, which no registry here serves. There is no ad network here,
 * so a load fails, reported later on the main thread as the real SDK does; only a test's own call
 * to setServesAds(true) makes it load.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * This extends View, where the real AdView is a ViewGroup that holds the ad's own views.
 */
public class AdView extends View {
    /** AdRequest.ERROR_CODE_NO_FILL in the real SDK. */
    private static final int ERROR_CODE_NO_FILL = 3;
    private static boolean servesAds;

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public static void setServesAds(boolean serves) {
        servesAds = serves;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** As high as its ad size, as wide as it may be. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = adSize == null ? 0 : (int) (adSize.getHeight() * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    public void loadAd(AdRequest request) {
        final boolean loaded = servesAds;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener == null) return;
            if (loaded) adListener.onAdLoaded();
            else adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        });
    }
}
