/*
 * Gives the list screens a connectivity check and a blocking GET that returns the response body as
 * text. isNetworkAvailable is called on the main thread before a request. getJSONString must run
 * off the main thread, as ApiListFragment's task does, because it waits on the network.
 */
package com.evletec.alkitabnias.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Network helpers for the API calls.
 */
public class JsonUtils {

    private Context context;

    public JsonUtils(Context context) {
        this.context = context;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The manager can be null, in which case the network counts as unavailable.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * GETs the url and returns the body, or null when the request fails or the answer is not 200.
     */
    public static String getJSONString(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading may each wait up to 15 seconds before an IOException ends the
            // call with null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // A non-200 status returns null without reading the body; callers treat null as a
            // server error.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
                // Bytes are gathered whole before decoding, so a UTF-8 character split across two
                // 8 KB reads still decodes correctly.
                return body.toString(StandardCharsets.UTF_8.name());
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                // Runs on every path, including the early null return and the IOException.
                connection.disconnect();
            }
        }
    }
}
