/*
 * Stand-in for the StartApp SDK's SplashConfig, which no registry here serves: holds the chosen
 * look of a splash ad.
 */
package com.startapp.sdk.ads.splash;

public class SplashConfig {
    /**
     * Each enum has one value here; the real SDK offers more themes and orientations.
     */
    public enum Theme { OCEAN }

    public enum Orientation { PORTRAIT }

    private Theme theme;
    private String appName;
    private int logo;
    private Orientation orientation;

    public SplashConfig setTheme(Theme theme) {
        this.theme = theme;
        return this;
    }

    public SplashConfig setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public SplashConfig setLogo(int logo) {
        this.logo = logo;
        return this;
    }

    public SplashConfig setOrientation(Orientation orientation) {
        this.orientation = orientation;
        return this;
    }
}
