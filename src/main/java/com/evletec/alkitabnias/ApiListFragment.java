/*
 * Loads one JSON list from the server and hands it to a subclass to show. onCreateView wires
 * pull-to-refresh and row taps, then calls fetchData. fetchData checks the network and starts an
 * ApiTask on the URL from apiUrl. The task shows a blocking progress dialog and fetches the body
 * off the main thread. Back on the main thread, it either alerts on an empty answer or passes the
 * "Online Mp3" array to showEntries, and itemClicked runs only through the host's
 * actionItemClicked.
 */
package com.evletec.alkitabnias;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evletec.alkitabnias.util.AlertDialogManager;
import com.evletec.alkitabnias.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A list filled from one API call, loaded as LatestFragment loads its tracks: pull-to-refresh, a
 * progress dialog, the no-network and server-error alerts, and taps run through
 * MainActivity.actionItemClicked.
 */
public abstract class ApiListFragment extends Fragment {

    /**
     * Set in onCreateView; subclasses give it their adapter in showEntries.
     */
    ListView listView;
    private SwipeRefreshLayout swipeContainer;
    AlertDialogManager alert = new AlertDialogManager();

    /**
     * Full URL of the single GET this screen makes, read again each time fetchData runs.
     */
    abstract String apiUrl();

    /**
     * Shows the entries listed under "Online Mp3".
     */
    abstract void showEntries(JSONArray entries) throws JSONException;

    abstract void itemClicked(int position);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_latest, container, false);
        swipeContainer = v.findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(this::fetchData);
        listView = v.findViewById(R.id.lsv_latest);
        // The cast means this fragment works only inside MainActivity; the tap is wrapped and run
        // there.
        listView.setOnItemClickListener((parent, view, position, id) ->
                ((MainActivity) getActivity()).actionItemClicked(() -> itemClicked(position)));
        // Loads on every view creation, so returning to this screen from the back stack fetches
        // again.
        fetchData();
        return v;
    }

    private void fetchData() {
        if (JsonUtils.isNetworkAvailable(getActivity())) {
            new ApiTask().execute(apiUrl());
        } else {
            Toast.makeText(getActivity(), "No Network Connection!!!", Toast.LENGTH_LONG).show();
            alert.showAlertDialog(getActivity(), "Internet Connection Error",
                    "Please connect to working Internet connection", false);
        }
        // Runs as soon as the task is started, not when it ends, so the swipe spinner stops while
        // the progress dialog takes over.
        swipeContainer.setRefreshing(false);
    }

    private class ApiTask extends AsyncTask<String, Void, String> {

        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            // Not cancelable, so the dialog stays until onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Runs off the main thread, which getJSONString needs because it blocks on the network.
         */
        @Override
        protected String doInBackground(String... params) {
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.dismiss();
            // getJSONString returns null on a failed request or a non-200 answer; both, and an
            // empty body, end here with the list left as it was.
            if (result == null || result.length() == 0) {
                Toast.makeText(getActivity(), "Server Connection Error", Toast.LENGTH_LONG).show();
                alert.showAlertDialog(getActivity(), "Server Connection Error",
                        "May Server Under Maintaines Or Low Network", false);
                return;
            }
            try {
                showEntries(new JSONObject(result).getJSONArray("Online Mp3"));
            } catch (JSONException e) {
                // On a body that is not JSON or lacks "Online Mp3", the stack trace is printed and
                // the list keeps its old rows.
                e.printStackTrace();
            }
        }
    }
}
