/*
 * Starts the app as a user would see it, against a local AudioApiServer. SERVER_URL is switched to
 * that server before any activity is built, so every API call the screens make goes there. The
 * launcher intent starts the splash, and waitFor runs the looper until the splash finishes. The
 * activity the splash started is then launched, and once the latest list has an adapter, print
 * walks the window's views and writes out their text.
 */
package com.evletec.alkitabnias;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evletec.alkitabnias.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import audioapi.AudioApiServer;

/**
 * The start run (not part of the plain test run): starts the API stand-in, points the app at it,
 * launches the manifest's launcher activity as Android would, follows the splash to the main
 * screen and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AudioApiServer api = new AudioApiServer();
        // Set before launching, since the URL is read when each request is built.
        Constant.SERVER_URL = api.baseUrl();
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity splash = launch(launch);
            System.out.println("Launched " + splash.getClass().getSimpleName() + ", waiting for the main screen");
            // The splash finishing is taken as the sign that it has started the next activity.
            AppTestSupport.waitFor(splash::isFinishing);

            // Robolectric records started activities without running them, so the next one is
            // taken from the splash and launched here.
            Activity main = launch(shadowOf(splash).getNextStartedActivity());
            ListView latest = main.findViewById(R.id.lsv_latest);
            // The adapter is set only after the list load returns, so this waits for the fetched
            // data.
            AppTestSupport.waitFor(() -> latest.getAdapter() != null);
            View screen = main.getWindow().getDecorView();
            System.out.println("== " + main.getClass().getSimpleName() + " shows:");
            print(screen);
        } finally {
            // Stops the server even when a step above throws or times out.
            api.stop();
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component name, so whichever activity the manifest or
        // the splash named is the one built.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs work posted to the main looper during setup before the activity is handed back.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void print(View view) {
        // A hidden view's children are skipped too, so only text a user could see is printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
