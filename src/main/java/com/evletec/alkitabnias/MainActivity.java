package com.evletec.alkitabnias;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evletec.alkitabnias.ads.AdsAssistants;
import com.evletec.alkitabnias.ads.AdsConfig;
import com.evletec.alkitabnias.ads.AdsObj;

/**
 * Hosts the latest, books and favorites screens with a button for each, and the banner of the ad
 * network that the splash chose.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btn_latest).setOnClickListener(v -> showScreen(new LatestFragment()));
        findViewById(R.id.btn_books).setOnClickListener(v -> showScreen(new BooksFragment()));
        findViewById(R.id.btn_favorites).setOnClickListener(v -> showScreen(new FavoriteFragment()));
        // Only on a first create. After recreation the fragment manager restores the screen that
        // was shown.
        if (savedInstanceState == null) {
            showScreen(new LatestFragment());
        }

        AdsAssistants adsAssistants = new AdsAssistants(this);
        AdsObj adsObj = adsAssistants.getSessionAdsObj();
        FrameLayout adContainer = findViewById(R.id.adView);
        // With no ads object in the session there is no banner; any value other than ADS_ADMOB
        // goes to createStartAppBanner.
        if (adsObj != null) {
            if (AdsConfig.ADS_ADMOB.equals(adsObj.getCurrentActivatedAds())) {
                adsAssistants.createAdmobBanner(adContainer, adsObj.getADS_ADMOB_BANNER());
            } else {
                adsAssistants.createStartAppBanner(adContainer);
            }
        }
    }

    /**
     * Replaces the shown screen, dropping any book opened from the books screen.
     */
    private void showScreen(Fragment screen) {
        FragmentManager fm = getSupportFragmentManager();
        // Every entry is popped first, so a book's tracks cannot reappear on back after switching
        // screens.
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fm.beginTransaction().replace(R.id.container, screen).commit();
    }

    /**
     * Every list tap comes through here.
     */
    public void actionItemClicked(ActionClickItem item) {
        // Runs straight away, on the thread that delivered the click.
        item.runClick();
    }
}
