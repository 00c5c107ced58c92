/*
 * Drives the favorites screen of MainActivity against the favorites table. Rows written through
 * DatabaseHandler show in the list, the search box narrows them, a tap builds the player intent,
 * and a pause and resume reread the table. The last test uses the handler alone: adding the same
 * id twice stores two rows, and removing by id deletes every match.
 */
package com.evletec.alkitabnias;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evletec.alkitabnias.favorite.DatabaseHandler;
import com.evletec.alkitabnias.favorite.Pojo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class FavoriteFragmentTest extends AppTestSupport {

    /**
     * Both URLs embed the id, so a later share URL identifies which track the player got. Every
     * row also gets the same 31, Matius, image and 04:00 values.
     */
    private static Pojo track(String id, String name) {
        return new Pojo(id, "31", "Matius", "https://audio-api.example/app/upload/" + id + ".mp3",
                "matius.jpg", name, "04:00", name + " pasal", "https://audio-api.example/share/" + id);
    }

    @Test
    public void listsFiltersOpensAndRereadsTheFavoritesOnResume() {
        // Seeding the table before the activity is built means the fragment's first read already
        // sees both rows.
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.AddtoFavorite(track("4", "Matius 1"));
        db.AddtoFavorite(track("7", "Roma 8"));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.btn_favorites);
        ListView list = main.findViewById(R.id.lsv_fav);
        assertEquals(View.VISIBLE, main.findViewById(R.id.linear).getVisibility());
        assertEquals(2, list.getCount());
        // Row 1 is Roma 8, the second row added. Its category column reads Matius because track()
        // gives every row that value.
        assertEquals("Roma 8", rowText(list, 1, R.id.text));
        assertEquals("04:00", rowText(list, 1, R.id.second));
        assertEquals("Matius", rowText(list, 1, R.id.text_category));

        // The upper-case ROMA still matches Roma 8, so the filter ignores case.
        search(main, "ROMA");
        assertEquals(1, list.getCount());
        // The intent still carries both favorites, not only the filtered one. Index 1 of the
        // arrays holds Roma 8's share URL, matching the list's order before the search. The
        // expected POSITION of 7 equals Roma 8's id.
        Intent player = tap(main, list, 0);
        assertEquals(7, player.getIntExtra("POSITION", 0));
        for (String key : new String[] {"MP3_IMAGE", "MP3_CATNAME", "MP3_CATID", "MP3_URL", "MP3_NAME",
                "MP3_CID", "MP3_DURATION", "MP3_DISCRIPTION", "MP3_SHARE"}) {
            assertEquals(key, 2, player.getStringArrayExtra(key).length);
        }
        assertEquals("https://audio-api.example/share/7", player.getStringArrayExtra("MP3_SHARE")[1]);

        // The row is deleted while the screen is open. The pause and resume make the fragment read
        // the table again, so the list drops from 2 rows to 1.
        db.RemoveFav(new Pojo("7"));
        controller.pause().resume();
        assertEquals(1, ((ListView) main.findViewById(R.id.lsv_fav)).getCount());
    }

    @Test
    public void withoutFavoritesShowsTheEmptyText() {
        MainActivity main = startMain();
        click(main, R.id.btn_favorites);

        // With an empty table the message shows and the list container is INVISIBLE, not GONE.
        assertEquals(View.VISIBLE, main.findViewById(R.id.textView1).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.linear).getVisibility());
    }

    @Test
    public void aDuplicateAddMakesTwoRowsAndRemoveDeletesBoth() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // Id 4 is added twice and is stored as two rows. RemoveFav takes a Pojo holding only the
        // id and deletes both, leaving 1 of the 3 rows.
        db.AddtoFavorite(track("4", "Matius 1"));
        db.AddtoFavorite(track("4", "Matius 1"));
        db.AddtoFavorite(track("7", "Roma 8"));

        assertEquals(2, db.getFavRow("4").size());
        db.RemoveFav(new Pojo("4"));
        assertEquals(0, db.getFavRow("4").size());
        assertEquals(1, db.getAllData().size());
    }
}
