/*
 * Shows the saved favorites from DatabaseHandler in a ListView, with a search box that passes
 * lowercased text to the adapter's filter. onCreateView builds the list once and wires the tap
 * handler. onResume reads the table again, rebuilds the adapter and fills nine parallel string
 * arrays with one entry per favorite, in list order. A tap sends MusicPlayActivity the favorite's
 * mp3 id together with those arrays, so onResume must have filled them before any tap. onPause and
 * onDestroyView close the database through the shared DatabaseManager.
 */
package com.evletec.alkitabnias;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.evletec.alkitabnias.adapter.FavoriteAdapter;
import com.evletec.alkitabnias.favorite.DatabaseHandler;
import com.evletec.alkitabnias.favorite.Pojo;
import com.evletec.alkitabnias.util.Constant;
import com.evletec.alkitabnias.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FavoriteFragment extends Fragment {

    DatabaseHandler db;
    private DatabaseHandler.DatabaseManager dbManager;
    Pojo pojo;
    List<Pojo> allData;
    FavoriteAdapter adapter;
    ListView list_fav;
    JsonUtils util;
    LinearLayout li;
    TextView txt_no;
    int textlength = 0;

    /**
     * Never assigned here, so both FavoriteAdapter constructions receive its default of 0.
     */
    private int columnWidth;

    // allListImage array
    String[] allArrayImage;
    /**
     * Each list is a growing buffer for the array declared above it. onResume copies the list into
     * its array after every add, so index i of all nine arrays describes allData entry i.
     */
    ArrayList<String> allListImageUrl;

    // allListCategoryName array
    String[] allArrayMusicCatName;
    ArrayList<String> allListMusicCatName;

    // allListId array
    String[] allArrayMusicId;
    ArrayList<String> allListMusicId;

    // allListCategoryId array
    String[] allArrayMusicCatId;
    ArrayList<String> allListMusicCatId;

    // allListUrl array
    String[] allArrayMusicurl;
    ArrayList<String> allListMusicUrl;

    // allListTitle array
    String[] allArrayMusicName;
    ArrayList<String> allListMusicName;

    // allListDuration array
    String[] allArrayMusicDuration;
    ArrayList<String> allListMusicDuration;

    // allListDescription array
    String[] allArrayMusicDesc;
    ArrayList<String> allListMusicDesc;

    // allListShare array
    String[] allArrayMusicShare;
    ArrayList<String> allListMusicShare;

    public FavoriteFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_favorite, container,
                false);
        
        setHasOptionsMenu(true);

        list_fav = v.findViewById(R.id.lsv_fav);
        txt_no = v.findViewById(R.id.textView1);

        // Queries go through this DatabaseHandler. The DatabaseManager singleton fetched next is
        // initialised with the same activity, and it is what the pause and destroy callbacks
        // close.
        db = new DatabaseHandler(getActivity());
        dbManager = DatabaseHandler.DatabaseManager.INSTANCE;
        dbManager.init(getActivity());
        util = new JsonUtils(getActivity());
        li = v.findViewById(R.id.linear);

        allData = db.getAllData();
        adapter = new FavoriteAdapter(allData, getActivity(),
                columnWidth);
        list_fav.setAdapter(adapter);
        // An empty favorites table shows the textView1 message and hides the linear container.
        // INVISIBLE rather than GONE keeps the container's space in the layout.
        if (allData.size() == 0) {
            txt_no.setVisibility(View.VISIBLE);
            li.setVisibility(View.INVISIBLE);
        } else {
            txt_no.setVisibility(View.INVISIBLE);
            li.setVisibility(View.VISIBLE);
        }

        list_fav.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // The launch is wrapped in an ActionClickItem and passed to the host's
            // actionItemClicked instead of running here. The cast throws ClassCastException if the
            // fragment is hosted by any other activity.
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    final int tempPosition, long id) {

                ((MainActivity) getActivity())
                        .actionItemClicked(new ActionClickItem() {

                            @Override
                            public void runClick() {

                                pojo = allData.get(tempPosition);
                                // POSITION carries the favorite's mp3 id, not its row: a favorite
                                // stored with id "42" at row 0 sends 42. parseInt throws
                                // NumberFormatException for an id that is not a decimal integer.
                                int position=Integer.parseInt(pojo.getMp3Id());
                                Constant.MUSIC_NAME = pojo.getMp3Name();
                                Intent in = new Intent(getActivity(),
                                        MusicPlayActivity.class);
                                in.putExtra("POSITION", position);
                                in.putExtra("MP3_IMAGE", allArrayImage);
                                in.putExtra("MP3_CATNAME", allArrayMusicCatName);
                                in.putExtra("MP3_CATID", allArrayMusicCatId);
                                in.putExtra("MP3_URL", allArrayMusicurl);
                                in.putExtra("MP3_NAME", allArrayMusicName);
                                in.putExtra("MP3_CID", allArrayMusicId);
                                in.putExtra("MP3_DURATION", allArrayMusicDuration);
                                in.putExtra("MP3_DISCRIPTION", allArrayMusicDesc);
                                in.putExtra("MP3_SHARE", allArrayMusicShare);
                                // When the user comes back from the player, onResume runs again
                                // and re-reads the table, so the list reflects any change made in
                                // the meantime.
                                startActivityForResult(in, 11);

                            }
                        });

            }
        });

        return v;

    }

    @Override
    public void onDestroyView() {
        // The close is skipped when the database is already closed. onPause runs before the view
        // is destroyed and normally has closed it already.
        if (!dbManager.isDatabaseClosed()) {
            dbManager.closeDatabase();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!dbManager.isDatabaseClosed()) {
            dbManager.closeDatabase();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // This also runs right after onCreateView on first display, so the table is read twice
        // then. The arrays the tap handler sends are built from this second read.
        allData = db.getAllData();
        adapter = new FavoriteAdapter(allData, getActivity(),
                columnWidth);
        list_fav.setAdapter(adapter);
        if (allData.size() == 0) {
            txt_no.setVisibility(View.VISIBLE);
            li.setVisibility(View.INVISIBLE);
        } else {
            txt_no.setVisibility(View.INVISIBLE);
            li.setVisibility(View.VISIBLE);
        }

        allListImageUrl = new ArrayList<>();
        allListMusicCatName = new ArrayList<>();
        allListMusicCatId = new ArrayList<>();
        allListMusicId = new ArrayList<>();
        allListMusicName = new ArrayList<>();
        allListMusicUrl = new ArrayList<>();
        allListMusicDuration = new ArrayList<>();
        allListMusicDesc = new ArrayList<>();
        allListMusicShare = new ArrayList<>();

        // Sized from the freshly created, empty lists, so each array starts at length 0 and stays
        // that way when there are no favorites.
        allArrayImage = new String[allListImageUrl.size()];
        allArrayMusicCatName = new String[allListMusicCatName.size()];
        allArrayMusicId = new String[allListMusicId.size()];
        allArrayMusicCatId = new String[allListMusicCatId.size()];
        allArrayMusicurl = new String[allListMusicUrl.size()];
        allArrayMusicName = new String[allListMusicName.size()];
        allArrayMusicDuration = new String[allListMusicDuration.size()];
        allArrayMusicDesc = new String[allListMusicDesc.size()];
        allArrayMusicShare = new String[allListMusicShare.size()];

        for (int i = 0; i < allData.size(); i++) {
            Pojo pojo = allData.get(i);

            allListImageUrl.add(pojo.getImage());
            // toArray reuses the passed array only when it is large enough. Here it is always one
            // short, so a new array of the list's size comes back each pass: with 3 favorites the
            // lengths go 1, 2, 3.
            allArrayImage = allListImageUrl.toArray(allArrayImage);

            allListMusicCatName.add(pojo.getCategoryName());
            allArrayMusicCatName = allListMusicCatName
                    .toArray(allArrayMusicCatName);

            allListMusicId.add(String.valueOf(pojo.getMp3Id()));
            allArrayMusicId = allListMusicId.toArray(allArrayMusicId);

            allListMusicUrl.add(String.valueOf(pojo.getMp3Url()));
            allArrayMusicurl = allListMusicUrl.toArray(allArrayMusicurl);

            allListMusicName.add(String.valueOf(pojo.getMp3Name()));
            allArrayMusicName = allListMusicName.toArray(allArrayMusicName);

            allListMusicDuration.add(String.valueOf(pojo.getDuration()));
            allArrayMusicDuration = allListMusicDuration
                    .toArray(allArrayMusicDuration);

            allListMusicDesc.add(pojo.getDescription());
            allArrayMusicDesc = allListMusicDesc.toArray(allArrayMusicDesc);

            allListMusicCatId.add(pojo.getCategoryId());
            allArrayMusicCatId = allListMusicCatId.toArray(allArrayMusicCatId);

            allListMusicShare.add(pojo.getShareUrl());
            allArrayMusicShare = allListMusicShare.toArray(allArrayMusicShare);

        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_search, menu);
        final SearchView searchView = (SearchView) menu
                .findItem(R.id.search).getActionView();
        final MenuItem searchMenuItem = menu.findItem(R.id.search);
        searchView
                .setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Losing focus collapses the search item and clears the text without
                        // submitting. Clearing fires onQueryTextChange with an empty string, which
                        // is then passed to the adapter's filter.
                        if (!hasFocus) {
                            searchMenuItem.collapseActionView();
                            searchView.setQuery("", false);
                        }
                    }
                });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true marks the submit as handled, so nothing happens on submit beyond
                // the filtering already done per keystroke.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Lowercasing with the default locale makes "GRACE" and "grace" reach the filter
                // as the same text.
                String text = query.toLowerCase(Locale.getDefault());
                if (adapter != null) {
                    adapter.filter(text);
                }
                // Returning false leaves SearchView free to run its default handling for the
                // change.
                return false;
            }
        });
    }
}
