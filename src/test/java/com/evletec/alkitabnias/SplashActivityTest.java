/*
 * Covers the launch path and the ad choice. SplashActivity runs until it finishes and starts
 * MainActivity, and AdsAssistants reads back the ad network it saved. When AdView's load fails,
 * the choice is STARTAPP and the main screen shows a StartApp Banner. After
 * AdView.setServesAds(true) it is ADMOB, and the banner is an AdView with the saved unit id. A
 * MainActivity started directly shows no banner and switches fragments with its buttons.
 */
package com.evletec.alkitabnias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.evletec.alkitabnias.ads.AdsAssistants;
import com.evletec.alkitabnias.ads.AdsObj;
import com.google.android.gms.ads.AdView;
import com.startapp.sdk.ads.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends AppTestSupport {

    /** Runs the launcher splash to its end and opens the main screen it starts. */
    private static MainActivity splashToMain() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash counts as loaded when its root layout shows and the progress layout is gone.
        // The test then waits for it to finish.
        waitFor(() -> splash.findViewById(R.id.linearRoot).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, splash.findViewById(R.id.linearProgress).getVisibility());
        waitFor(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is replayed into a new MainActivity, so any extras the splash set
        // reach the main screen.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private static AdsObj savedChoice(MainActivity main) {
        return new AdsAssistants(main).getSessionAdsObj();
    }

    private static View banner(MainActivity main) {
        ViewGroup container = main.findViewById(R.id.adView);
        // The container must hold exactly one child: the banner the main screen added.
        assertEquals(1, container.getChildCount());
        return container.getChildAt(0);
    }

    @Test
    public void splashFallsBackToStartAppAndOpensMainWithItsBanner() throws Exception {
        MainActivity main = splashToMain();

        assertEquals("STARTAPP", savedChoice(main).getCurrentActivatedAds());
        assertTrue(banner(main) instanceof Banner);
    }

    @Test
    public void splashChoosesAdMobWhenItServesAndMainShowsTheSavedUnit() throws Exception {
        // Every later AdView load now reports onAdLoaded instead of a no-fill failure, so the
        // splash settles on AdMob.
        AdView.setServesAds(true);

        MainActivity main = splashToMain();

        AdsObj choice = savedChoice(main);
        assertEquals("ADMOB", choice.getCurrentActivatedAds());
        assertEquals(choice.getADS_ADMOB_BANNER(), ((AdView) banner(main)).getAdUnitId());
    }

    @Test
    public void mainOpensOnLatestWithoutBannerAndSwitchesScreens() {
        MainActivity main = startMain();

        // Opened directly, not through the splash, the ad container stays empty and the latest
        // screen is shown first.
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.adView)).getChildCount());
        assertTrue(shown(main) instanceof LatestFragment);
        click(main, R.id.btn_books);
        assertTrue(shown(main) instanceof BooksFragment);
        click(main, R.id.btn_favorites);
        assertTrue(shown(main) instanceof FavoriteFragment);
        click(main, R.id.btn_latest);
        assertTrue(shown(main) instanceof LatestFragment);
    }

    /**
     * Reads whichever fragment currently sits in R.id.container.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
