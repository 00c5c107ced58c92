/*
 * Requests api.php?latest=50 from the server, lists the returned tracks in a ListView and opens
 * MusicPlayActivity on a tap. fetchData runs at view creation and on every swipe-to-refresh. It
 * empties the item list and nine parallel string lists, then starts MyTask. MyTask downloads on a
 * background thread; back on the UI thread it parses the JSON into ItemLatest objects, rebuilds
 * the parallel arrays in item order and installs a new LatestGridAdapter. The tap handler reads
 * the item list and those arrays and records the choice in shared Constant fields. A search box
 * sends lowercased text to the adapter's filter.
 */
package com.evletec.alkitabnias;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evletec.alkitabnias.adapter.LatestGridAdapter;
import com.evletec.alkitabnias.item.ItemLatest;
import com.evletec.alkitabnias.util.AlertDialogManager;
import com.evletec.alkitabnias.util.Constant;
import com.evletec.alkitabnias.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LatestFragment extends Fragment {

    ListView lsv_latest;
    private ItemLatest objAllBean;
    List<ItemLatest> arrayOfLatestMusic;
    LatestGridAdapter objAdapter;
    JsonUtils util;
    /**
     * One AlertDialogManager serves both the no-network dialog and the server-error dialog.
     */
    AlertDialogManager alert = new AlertDialogManager();
    int textlength = 0;
    private SwipeRefreshLayout swipeContainer;
    /**
     * Never assigned here, so every LatestGridAdapter receives its default of 0.
     */
    private int columnWidth;

    // allListImage array
    String[] allArrayImage;
    /**
     * Each list is a growing buffer for the array declared above it. onPostExecute refills the
     * lists from arrayOfLatestMusic and copies each one into its array, so index i of every array
     * describes item i.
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

    public LatestFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_latest, container, false);
        setHasOptionsMenu(true);

        swipeContainer = v.findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Each pull reruns the whole fetch, which discards the current items before the
                // new request starts.
                fetchData();
            }
        });

        swipeContainer.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        lsv_latest = v.findViewById(R.id.lsv_latest);
        // The item list and the buffers are created before the first fetchData call, because
        // refreshAllList clears them and would throw NullPointerException on null lists.
        arrayOfLatestMusic = new ArrayList<>();

        allListImageUrl = new ArrayList<>();
        allListMusicCatName = new ArrayList<>();
        allListMusicCatId = new ArrayList<>();
        allListMusicId = new ArrayList<>();
        allListMusicName = new ArrayList<>();
        allListMusicUrl = new ArrayList<>();
        allListMusicDuration = new ArrayList<>();
        allListMusicDesc = new ArrayList<>();
        allListMusicShare = new ArrayList<>();

        // The arrays start at length 0 and are replaced only when MyTask handles a non-empty
        // response.
        allArrayImage = new String[allListImageUrl.size()];
        allArrayMusicCatName = new String[allListMusicCatName.size()];
        allArrayMusicId = new String[allListMusicId.size()];
        allArrayMusicCatId = new String[allListMusicCatId.size()];
        allArrayMusicurl = new String[allListMusicUrl.size()];
        allArrayMusicName = new String[allListMusicName.size()];
        allArrayMusicDuration = new String[allListMusicDuration.size()];
        allArrayMusicDesc = new String[allListMusicDesc.size()];
        allArrayMusicShare = new String[allListMusicShare.size()];

        lsv_latest.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    final int positionTemp, long id) {

                ((MainActivity) getActivity())
                        .actionItemClicked(new ActionClickItem() {

                            @Override
                            public void runClick() {

                                objAllBean = arrayOfLatestMusic
                                        .get(positionTemp);
                                // POSITION and MUSIC_ID carry the track's server id, while
                                // FAV_POSITION gets the tapped row. Tapping row 2 holding a track
                                // with id 17 sets FAV_POSITION to 2, MUSIC_ID to "17" and POSITION
                                // to 17.
                                int position = objAllBean.getId();
                                String musicName = objAllBean.getMp3Name();

                                Constant.FAV_POSITION = positionTemp;

                                Log.e("POS", "" + position);
                                Log.e("FAVPOS", "" + Constant.FAV_POSITION);

                                Constant.MUSIC_ID = String.valueOf(position);
                                Constant.MUSIC_PLAY_ID = "";

                                Constant.MUSIC_NAME = musicName;

                                Log.e("NAME", musicName);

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
                                startActivityForResult(in, 11);

                            }
                        });

            }
        });

        fetchData();
        return v;
    }

    private void fetchData() {
        // Clearing first empties the shown list at once, so a failed network check below leaves it
        // empty rather than showing the previous load.
        refreshAllList();
        util = new JsonUtils(getActivity());
        // Without a connection no task starts; a toast and an alert dialog report the problem
        // instead.
        if (JsonUtils.isNetworkAvailable(getActivity())) {
            new MyTask().execute(Constant.SERVER_URL + "api.php?latest=50");
        } else {
            showToast("No Network Connection!!!");
            alert.showAlertDialog(getActivity(),
                    "Internet Connection Error", "Please connect to working Internet connection",
                    false);
        }
        // This runs right after the task is started, not when it finishes. The swipe spinner
        // therefore stops at once, and the ProgressDialog shows the load instead.
        swipeContainer.setRefreshing(false);
    }

    /**
     * The shown adapter is told that its list is now empty; the arrays are left as they are until
     * the new data arrives.
     */
    private void refreshAllList() {
        arrayOfLatestMusic.clear();
        if (objAdapter != null) objAdapter.notifyDataSetChanged();
        allListImageUrl.clear();
        allListMusicCatName.clear();
        allListMusicCatId.clear();
        allListMusicId.clear();
        allListMusicName.clear();
        allListMusicUrl.clear();
        allListMusicDuration.clear();
        allListMusicDesc.clear();
        allListMusicShare.clear();
    }

    private class MyTask extends AsyncTask<String, Void, String> {

        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled by the user; it stays up until onPostExecute
            // dismisses it, whichever way the load ends.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread. Whatever getJSONString returns for the URL is passed
            // unchanged to onPostExecute on the UI thread.
            return (JsonUtils.getJSONString(params[0]));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // A null or empty body is treated as a server failure and the adapter is not set, so
            // the list stays empty.
            if (null == result || result.length() == 0) {
                showToast("Server Connection Error");
                alert.showAlertDialog(getActivity(),
                        "Server Connection Error",
                        "May Server Under Maintaines Or Low Network",
                        false);

            } else {

                try {
                    // The body must be a JSON object holding an array under the key "Online Mp3".
                    // Each element of that array needs every field read below.
                    JSONObject mainJson = new JSONObject(result);
                    JSONArray jsonArray = mainJson
                            .getJSONArray("Online Mp3");
                    JSONObject objJson;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);

                        ItemLatest objItem = new ItemLatest();

                        // getInt and getString throw JSONException when a key is missing or has
                        // the wrong type, which ends the loop. Items added before the failing
                        // element stay in the list and are shown.
                        objItem.setId(objJson.getInt("id"));
                        objItem.setCategoryId(objJson
                                .getInt("cat_id"));
                        objItem.setCategoryName(objJson
                                .getString("category_name"));
                        objItem.setMp3Name(objJson
                                .getString("mp3_title"));
                        objItem.setMp3Url(objJson
                                .getString("mp3_url"));
                        objItem.setShareUrl(objJson
                                .getString("share_url"));
                        objItem.setDescription(objJson
                                .getString("mp3_description"));
                        objItem.setDuration(objJson
                                .getString("mp3_duration"));
                        objItem.setImage(objJson
                                .getString("mp3_thumbnail"));
                        arrayOfLatestMusic.add(objItem);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // This rebuild runs even after a parse failure, so the arrays always match
                // arrayOfLatestMusic in length and order.
                for (int i = 0; i < arrayOfLatestMusic.size(); i++) {
                    objAllBean = arrayOfLatestMusic.get(i);

                    allListImageUrl.add(objAllBean.getImage());
                    // toArray returns a new array each step, so with 50 items the final arrays
                    // have length 50 however long the previous load's were.
                    allArrayImage = allListImageUrl.toArray(new String[0]);

                    allListMusicCatName.add(objAllBean.getCategoryName());
                    allArrayMusicCatName = allListMusicCatName
                            .toArray(new String[0]);

                    // Ids and category ids are stored as decimal text: 17 becomes "17".
                    allListMusicId.add(String.valueOf(objAllBean.getId()));
                    allArrayMusicId = allListMusicId.toArray(new String[0]);

                    allListMusicCatId.add(String.valueOf(objAllBean
                            .getCategoryId()));
                    allArrayMusicCatId = allListMusicCatId
                            .toArray(new String[0]);

                    allListMusicUrl.add(String.valueOf(objAllBean.getMp3Url()));
                    allArrayMusicurl = allListMusicUrl
                            .toArray(new String[0]);

                    allListMusicName
                            .add(String.valueOf(objAllBean.getMp3Name()));
                    allArrayMusicName = allListMusicName
                            .toArray(new String[0]);

                    allListMusicDuration.add(String.valueOf(objAllBean
                            .getDuration()));
                    allArrayMusicDuration = allListMusicDuration
                            .toArray(new String[0]);

                    allListMusicDesc.add(objAllBean.getDescription());
                    allArrayMusicDesc = allListMusicDesc
                            .toArray(new String[0]);

                    allListMusicShare.add(objAllBean.getShareUrl());
                    allArrayMusicShare = allListMusicShare
                            .toArray(new String[0]);

                }

                // Reached for any non-empty body. A body without the expected array still installs
                // an adapter, over an empty list.
                setAdapterToListview();

            }
        }
    }

    public void setAdapterToListview() {
        // A new adapter is built on every load instead of updating the old one. The search
        // listener reads objAdapter on each keystroke, so it always filters the current adapter.
        objAdapter = new LatestGridAdapter(getActivity(),
                R.layout.latest_lsv_item, arrayOfLatestMusic,
                columnWidth);
        lsv_latest.setAdapter(objAdapter);
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_search, menu);
        final MenuItem searchMenuItem = menu.findItem(R.id.search);
        // The MenuItemCompat helpers do the same work as the direct MenuItem calls in
        // FavoriteFragment. The cast requires the item's action view to be an androidx SearchView.
        final SearchView searchView = (SearchView) MenuItemCompat
                .getActionView(searchMenuItem);
        searchView
                .setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Losing focus collapses the search item and clears the text without
                        // submitting. Clearing fires onQueryTextChange with an empty string.
                        if (!hasFocus) {
                            MenuItemCompat.collapseActionView(searchMenuItem);
                            searchView.setQuery("", false);
                        }
                    }
                });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // objAdapter stays null until the first non-empty response arrives, so typing
                // before then filters nothing.
                String text = query.toLowerCase(Locale.getDefault());
                if (objAdapter != null) {
                    objAdapter.filter(text);
                }
                // Returning false leaves SearchView free to run its default handling for the
                // change.
                return false;
            }
        });
    }
}
