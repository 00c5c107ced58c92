/*
 * Shows a progress layout while AdsAssistants loads its ad configuration. When onConfigLoaded
 * fires, it swaps to the root layout and moves on to MainActivity. The activity registers itself
 * as the load listener before calling resetSession and prepareAdsConfig, so the callback has a
 * receiver. Two follow-up paths are defined: a timed background wait that opens MainActivity by
 * itself, and a StartApp splash that leaves a start button for the user to tap.
 */
package com.evletec.alkitabnias;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.evletec.alkitabnias.ads.AdsAssistants;
import com.evletec.alkitabnias.ads.AdsLoadListener;
import com.startapp.sdk.ads.splash.SplashConfig;
import com.startapp.sdk.adsbase.StartAppAd;

public class SplashActivity extends AppCompatActivity implements AdsLoadListener {
    private AdsAssistants adsAssistants;
    /**
     * Kept so showSplashAndButtonStart can pass the creation bundle to StartAppAd.showSplash after
     * the config callback; it is null on a fresh launch.
     */
    private Bundle savedInstance;
    private LinearLayout linearProgress, linearRoot;
    private Button btStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.savedInstance = savedInstanceState;

        setContentView(R.layout.splash);

        linearProgress = findViewById(R.id.linearProgress);
        linearRoot = findViewById(R.id.linearRoot);
        btStart = findViewById(R.id.btStart);

        // Progress is shown and the root hidden until onConfigLoaded swaps the two.
        linearProgress.setVisibility(View.VISIBLE);
        linearRoot.setVisibility(View.GONE);

        adsAssistants = new AdsAssistants(SplashActivity.this);
        // The listener is attached before prepareAdsConfig starts, so a config result that arrives
        // is delivered to onConfigLoaded.
        adsAssistants.setAdsLoadListener(this);
        adsAssistants.resetSession();
        adsAssistants.prepareAdsConfig();
    }

    @Override
    public void onConfigLoaded() {
        linearProgress.setVisibility(View.GONE);
        linearRoot.setVisibility(View.VISIBLE);

        showSplashWithThread();
    }

    private void showSplashAndButtonStart() {
        // StartApp is set up through AdsAssistants before its splash is shown; what the false
        // argument selects is decided inside runStartApp.
        adsAssistants.runStartApp(false);

        StartAppAd.showSplash(SplashActivity.this, savedInstance,
                new SplashConfig()
                        .setTheme(SplashConfig.Theme.OCEAN)
                        .setAppName(getString(R.string.app_name))
                        .setLogo(R.drawable.ic_launcher) // resource ID
                        .setOrientation(SplashConfig.Orientation.PORTRAIT)
        );

        // This path navigates only on a tap, and finish removes the splash so Back does not return
        // to it.
        btStart.setVisibility(View.VISIBLE);
        btStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                SplashActivity.this.finish();
            }
        });
    }

    /**
     * Waits about 2000 ms in 100 ms steps (20 sleeps) on a background thread, then opens
     * MainActivity unless the splash was left or destroyed meanwhile.
     */
    private void showSplashWithThread() {
        // The button is hidden because this path opens MainActivity on its own.
        btStart.setVisibility(View.GONE);

        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    int interval = 0;

                    while (interval < 2000) {
                        sleep(100);

                        interval += 100;
                    }
                } catch (InterruptedException ex) {

                } finally {
                    // The finally block runs after the full wait or after an interrupt cut it
                    // short, so both lead here. The check skips navigation if the user already
                    // left or the activity was torn down during the wait.
                    if (!isFinishing() && !isDestroyed()) {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                        SplashActivity.this.finish();
                    }
                }
            }
        };

        thread.start();
    }

    private void runActionAfterLoadAds() {
        // The button path is taken when getAdsMerge returns 1 or the active network is "STARTAPP".
        // For example, merge 0 with any other network name goes to the timed path.
        if (adsAssistants.getAdsMerge() == 1 || adsAssistants.getActivatedAds().equals("STARTAPP")) {
            showSplashAndButtonStart();
        } else {
            showSplashWithThread();
        }
    }

}
