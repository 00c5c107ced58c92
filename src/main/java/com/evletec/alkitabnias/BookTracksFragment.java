/*
 * Shows the tracks of one book fetched by its id, with a search box to narrow them. newInstance
 * stores the id in the arguments and apiUrl reads it back. showEntries fills two lists from the
 * "Online Mp3" array: arrayOfTracks, which the adapter shows and filters, and allTracks, an
 * unfiltered copy. A tap takes the track's id from the shown list but passes allTracks to the
 * player, so the player can step through the whole book even after a search.
 */
package com.evletec.alkitabnias;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.appcompat.widget.SearchView;

import com.evletec.alkitabnias.adapter.CategoryItemGridAdapter;
import com.evletec.alkitabnias.item.ItemCategory;
import com.evletec.alkitabnias.util.Constant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracks of one book, with a search box; a tap opens the player with the whole book's tracks.
 */
public class BookTracksFragment extends ApiListFragment {

    /**
     * Argument key shared by newInstance and apiUrl.
     */
    private static final String BOOK_ID = "BOOK_ID";

    /**
     * Shown by the adapter and narrowed by its filter; allTracks keeps the whole book for the
     * player.
     */
    List<ItemCategory> arrayOfTracks = new ArrayList<>();
    List<ItemCategory> allTracks = new ArrayList<>();
    CategoryItemGridAdapter objAdapter;

    /**
     * Keeping the id in the arguments rather than a field lets it survive the fragment being
     * recreated by the framework.
     */
    static BookTracksFragment newInstance(int bookId) {
        Bundle args = new Bundle();
        args.putInt(BOOK_ID, bookId);
        BookTracksFragment fragment = new BookTracksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the search box never appears.
        setHasOptionsMenu(true);
    }

    @Override
    String apiUrl() {
        // For book id 40 this gives SERVER_URL followed by "api.php?cat_id=40"; requireArguments
        // throws if the fragment was built without newInstance.
        return Constant.SERVER_URL + "api.php?cat_id=" + requireArguments().getInt(BOOK_ID);
    }

    @Override
    void showEntries(JSONArray entries) throws JSONException {
        // Cleared first so a pull-to-refresh replaces the tracks instead of appending duplicates.
        arrayOfTracks.clear();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject objJson = entries.getJSONObject(i);
            ItemCategory track = new ItemCategory();
            track.setId(objJson.getInt("id"));
            track.setCategoryId(objJson.getInt("cat_id"));
            track.setCategoryName(objJson.getString("category_name"));
            track.setMp3Name(objJson.getString("mp3_title"));
            track.setMp3Url(objJson.getString("mp3_url"));
            track.setShareUrl(objJson.getString("share_url"));
            track.setDescription(objJson.getString("mp3_description"));
            track.setDuration(objJson.getString("mp3_duration"));
            track.setImage(objJson.getString("mp3_thumbnail"));
            arrayOfTracks.add(track);
        }
        // A new list taken before the adapter receives arrayOfTracks, so later filtering of that
        // list leaves this copy whole.
        allTracks = new ArrayList<>(arrayOfTracks);
        objAdapter = new CategoryItemGridAdapter(getActivity(), R.layout.latest_lsv_item, arrayOfTracks, 0);
        listView.setAdapter(objAdapter);
    }

    @Override
    void itemClicked(int position) {
        // Example from the tests: after searching "matius 2" one row remains, and tapping it sends
        // that track's id, 5, together with all three of the book's tracks.
        startActivityForResult(MusicPlayActivity.newIntent(getActivity(), allTracks,
                arrayOfTracks.get(position).getId()), 11);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_search, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Null until the first load has set the adapter, so typing before then is ignored.
                if (objAdapter != null) {
                    objAdapter.filter(query);
                }
                return false;
            }
        });
    }
}
