/*
 * Exercises MusicPlayActivity opened with the intent that a tap on the latest list builds, so it
 * gets the same 8-track arrays in newest-first order. One test follows playback, pause, next,
 * previous and share through the shown text, the MediaPlayer state and the static Constant fields
 * the activity sets. The other toggles the favorite button and reads the table back with
 * DatabaseHandler.
 */
package com.evletec.alkitabnias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.evletec.alkitabnias.adapter.LatestGridAdapter;
import com.evletec.alkitabnias.favorite.DatabaseHandler;
import com.evletec.alkitabnias.util.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.util.DataSource;

public class MusicPlayActivityTest extends AppTestSupport {

    /** Opens the player from row 2 of the latest list (Matius 5, id 6). */
    private static MusicPlayActivity openFromLatest() throws InterruptedException {
        MainActivity main = startMain();
        // Row 2 of the unfiltered list is Matius 5, id 6. The intent the tap built is handed to a
        // separately built player activity.
        Intent player = tap(main, loadedList(main, LatestGridAdapter.class), 2);
        return Robolectric.buildActivity(MusicPlayActivity.class, player).setup().get();
    }

    private static String text(MusicPlayActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    @Test
    public void playsTheTappedTrackAndMovesThroughTheList() throws Exception {
        MusicPlayActivity player = openFromLatest();
        // Playing is polled for rather than asserted at once.
        waitFor(() -> player.mediaPlayer.isPlaying());

        assertEquals("Matius 5", text(player, R.id.txt_title));
        assertEquals("Matius", text(player, R.id.txt_book));
        assertEquals("07:22", text(player, R.id.txt_duration));
        assertEquals("Matius pasal 5", text(player, R.id.txt_description));
        // The current track is also published in static Constant fields: MUSIC_PLAY_ID holds id 6
        // here, and MUSIC_NAME follows each move.
        assertEquals("6", Constant.MUSIC_PLAY_ID);
        assertEquals(DataSource.toDataSource("https://audio-api.example/app/upload/matius_5.mp3"),
                shadowOf(player.mediaPlayer).getDataSource());

        // The play button toggles: pressed while playing, it pauses and relabels itself Play.
        click(player, R.id.btn_play);
        assertEquals(false, player.mediaPlayer.isPlaying());
        assertEquals("Play", text(player, R.id.btn_play));

        // Next moves from index 2 to index 3, Matius 2 (id 5). The two previous presses go back to
        // index 1, Roma 8 (id 7).
        click(player, R.id.btn_next);
        waitFor(() -> player.mediaPlayer.isPlaying());
        assertEquals("Matius 2", text(player, R.id.txt_title));
        assertEquals("Matius 2", Constant.MUSIC_NAME);

        click(player, R.id.btn_previous);
        click(player, R.id.btn_previous);
        assertEquals("Roma 8", text(player, R.id.txt_title));

        // Share starts a chooser. The intent it wraps has text ending in the current track's share
        // URL, here the one for id 7.
        click(player, R.id.btn_share);
        Intent chooser = shadowOf(player).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://audio-api.example/share/7"));
    }

    @Test
    public void favoriteButtonAddsThenRemovesTheTrack() throws Exception {
        MusicPlayActivity player = openFromLatest();
        // A second handler on the activity's context reads the table the button writes to.
        DatabaseHandler db = new DatabaseHandler(player);
        Button favorite = player.findViewById(R.id.btn_favorite);
        assertEquals("Add to Favorites", favorite.getText().toString());

        // The first press stores the track's name, book id 31 and share URL, and relabels the
        // button. The second press deletes the row, leaving the table empty.
        click(player, R.id.btn_favorite);
        assertEquals(1, db.getFavRow("6").size());
        assertEquals("Matius 5", db.getFavRow("6").get(0).getMp3Name());
        assertEquals("31", db.getFavRow("6").get(0).getCategoryId());
        assertEquals("https://audio-api.example/share/6", db.getFavRow("6").get(0).getShareUrl());
        assertEquals("Remove from Favorites", favorite.getText().toString());

        click(player, R.id.btn_favorite);
        assertEquals(0, db.getAllData().size());
        assertEquals("Add to Favorites", favorite.getText().toString());
    }
}
