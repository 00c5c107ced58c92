/*
 * Walks the books screen end to end against the server started by AppTestSupport. It checks the
 * book list and its labels, a book's tracks, a search, the player intent from a tap, and the back
 * press. Each wait is on the adapter type, since the latest, books and tracks screens all use the
 * same ListView id.
 */
package com.evletec.alkitabnias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.evletec.alkitabnias.adapter.AllMP3ListAdapter;
import com.evletec.alkitabnias.adapter.CategoryItemGridAdapter;

import org.junit.Test;

public class BooksFragmentTest extends AppTestSupport {

    @Test
    public void listsBooksWithLabelsAndOpensABooksTracksInThePlayer() throws Exception {
        MainActivity main = startMain();
        click(main, R.id.btn_books);
        // Waits for the books adapter specifically, because the latest screen's list shares this
        // ListView id.
        ListView books = loadedList(main, AllMP3ListAdapter.class);

        assertEquals(8, books.getCount());
        assertEquals("Kejadian", rowText(books, 0, R.id.txt_allvideos_categty));
        assertEquals("Perjanjian Lama", rowText(books, 0, R.id.txt_testament));
        assertEquals("Kitab Taurat", rowText(books, 0, R.id.txt_category));
        assertEquals("Matius", rowText(books, 4, R.id.txt_allvideos_categty));
        assertEquals("Perjanjian Baru", rowText(books, 4, R.id.txt_testament));
        assertEquals("Kitab Injil", rowText(books, 4, R.id.txt_category));

        // Opens the fifth book, Matius, whose tracks replace the books in the same ListView.
        books.performItemClick(null, 4, 4);
        ListView tracks = loadedList(main, CategoryItemGridAdapter.class);
        assertEquals(3, tracks.getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals("Matius", rowText(tracks, i, R.id.text_category));
        }

        // Narrows the three tracks to the one matching the query.
        search(main, "matius 2");
        assertEquals(1, tracks.getCount());
        Intent player = tap(main, tracks, 0);
        assertEquals(MusicPlayActivity.class.getName(), player.getComponent().getClassName());
        // POSITION is the track's id, 5, not the row tapped, and MP3_CID still holds all three
        // tracks of the book rather than the one row left after the search.
        assertEquals(5, player.getIntExtra("POSITION", 0));
        assertEquals(3, player.getStringArrayExtra("MP3_CID").length);

        // Pops the back stack, so the books screen is created again and reloads its list.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(loadedList(main, AllMP3ListAdapter.class).getCount() > 0);
    }
}
