/*
 * Stand-in for the AdMob SDK's AdSize, which no registry here serves: a width and height in dp.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    /** Asks for the full width of the screen. */
    public static final int FULL_WIDTH = -1;

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** In dp. */
    public int getHeight() {
        return height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The height is fixed at 50 dp here. The real method derives it from the width and the
        // screen.
        return new AdSize(width, 50);
    }
}
