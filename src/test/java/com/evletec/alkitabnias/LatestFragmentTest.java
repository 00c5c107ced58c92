/*
 * Checks the latest-tracks screen MainActivity opens on, fed from Constant.SERVER_URL. Rows arrive
 * newest first, the search filters by title in either case, and a tap starts MusicPlayActivity
 * with the whole list as parallel array extras. The other tests refresh after the first load, cut
 * the network, or point the URL at a path the API does not serve. They check the toast, the alert
 * dialog titles, and the emptied or unset adapter.
 */
package com.evletec.alkitabnias;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evletec.alkitabnias.adapter.LatestGridAdapter;
import com.evletec.alkitabnias.util.Constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class LatestFragmentTest extends AppTestSupport {

    @Test
    public void listsNewestFirstFiltersByTitleAndOpensThePlayerOnTheTappedTrack() throws Exception {
        MainActivity main = startMain();
        ListView list = loadedList(main, LatestGridAdapter.class);

        // Row 0, Wahyu 21, is the newest of the 8 tracks.
        assertEquals(8, list.getCount());
        assertEquals("Wahyu 21", rowText(list, 0, R.id.text));
        assertEquals("05:37", rowText(list, 0, R.id.second));
        assertEquals("Wahyu", rowText(list, 0, R.id.text_category));

        // Three titles contain Matius. The empty query brings all 8 back, and lower-case matius
        // matches the same rows as upper case.
        search(main, "MATIUS");
        assertEquals(3, list.getCount());
        search(main, "");
        assertEquals(8, list.getCount());

        search(main, "matius");
        // Row 1 of the filtered list is Matius 2, id 5. The arrays still hold all 8 tracks, ids 8
        // down to 1, so its entries sit at index 3. POSITION holds 5, the same value as that id.
        Intent player = tap(main, list, 1);
        assertEquals(MusicPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(5, player.getIntExtra("POSITION", 0));
        assertArrayEquals(new String[] {"8", "7", "6", "5", "4", "3", "2", "1"},
                player.getStringArrayExtra("MP3_CID"));
        assertEquals("Matius 2", player.getStringArrayExtra("MP3_NAME")[3]);
        assertEquals("31", player.getStringArrayExtra("MP3_CATID")[3]);
        assertEquals("https://audio-api.example/share/5", player.getStringArrayExtra("MP3_SHARE")[3]);
    }

    /** Pulls the list down: runs the refresh listener that the fragment gave the swipe container. */
    private static void pullToRefresh(MainActivity main) throws Exception {
        // The listener is read from SwipeRefreshLayout's private mListener field by reflection. If
        // the library renames that field, getDeclaredField throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.swipeContainer))).onRefresh();
    }

    @Test
    public void aFailedRefreshEmptiesTheShownRows() throws Exception {
        MainActivity main = startMain();
        ListView list = loadedList(main, LatestGridAdapter.class);

        // The URL changes only after the first load succeeds, so the refresh alone fails. Once the
        // error dialog appears, the earlier 8 rows have been cleared rather than kept.
        Constant.SERVER_URL = api.baseUrl() + "missing/";
        pullToRefresh(main);
        waitFor(() -> "Server Connection Error".contentEquals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        assertEquals(0, list.getCount());
    }

    @Test
    public void withoutNetworkShowsTheConnectionErrors() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection at startup, which should raise
        // both the toast and the Internet Connection Error dialog.
        shadowOf(cm).setActiveNetworkInfo(null);

        startMain();

        assertEquals("No Network Connection!!!", ShadowToast.getTextOfLatestToast());
        assertEquals("Internet Connection Error",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void aFailingAnswerShowsTheServerError() throws Exception {
        // Set before the activity starts, so the first load fails. The latest dialog may still be
        // null while the request is pending, hence the null check in the wait. Afterwards the list
        // has no adapter at all.
        Constant.SERVER_URL = api.baseUrl() + "missing/";

        MainActivity main = startMain();

        waitFor(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && "Server Connection Error".contentEquals(shadowOf(dialog).getTitle());
        });
        assertNull(((ListView) main.findViewById(R.id.lsv_latest)).getAdapter());
    }
}
