package com.evletec.alkitabnias;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;

import com.evletec.alkitabnias.util.Constant;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.function.BooleanSupplier;

import audioapi.AudioApiServer;

/**
 * Starts the API stand-in for each test, points the app at it, and registers every track url as
 * playable media, the device's part of MediaPlayer here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    AudioApiServer api;

    @Before
    public void startApi() throws Exception {
        api = new AudioApiServer();
        // Set before each test, so a port left in the static field by another test is overwritten.
        Constant.SERVER_URL = api.baseUrl();
        // No ad requests are made during tests.
        AdView.setServesAds(false);
        // Every source reports 300000 ms (5 minutes) with no preparation delay, so prepareAsync
        // succeeds for any track URL.
        ShadowMediaPlayer.setMediaInfoProvider(
                (DataSource source) -> new ShadowMediaPlayer.MediaInfo(300000, 0));
    }

    @After
    public void stopApi() {
        api.stop();
    }

    /** Runs the main looper until the condition holds, letting background work finish. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of 10 ms, about 10 s, before the test fails.
        for (int i = 0; i < 1000; i++) {
            // Idles first, so results the background task has posted are delivered before the
            // check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The shown list, once its load has set an adapter of this type. */
    static ListView loadedList(MainActivity main, Class<?> adapterType) throws InterruptedException {
        // Waits for the adapter type, not just any adapter, because every list screen uses this
        // view id.
        waitFor(() -> adapterType.isInstance(((ListView) main.findViewById(R.id.lsv_latest)).getAdapter()));
        return main.findViewById(R.id.lsv_latest);
    }

    /** Types into the search box of the shown screen's options menu. */
    static void search(MainActivity main, String query) {
        // A fresh menu built as the options panel would build it, which makes the fragments add
        // their items.
        MenuBuilder menu = new MenuBuilder(main);
        main.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        ((SearchView) menu.findItem(R.id.search).getActionView()).setQuery(query, false);
    }

    /** The text of a row's view with this id. */
    static String rowText(ListView list, int row, int id) {
        // Builds a new row view from the adapter's data, without needing the list to be laid out.
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps a row and returns the intent that it started. */
    static Intent tap(MainActivity main, ListView list, int row) {
        // The id argument equals the row here; the app's listener ignores it.
        list.performItemClick(null, row, row);
        // Null when the tap started no activity.
        return shadowOf(main).getNextStartedActivity();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles so the click's fragment transaction is committed before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
