/*
 * Picks one ad network, AdMob or StartApp, from a two-slot priority list and remembers the choice.
 * prepareAdsConfig fills the ids and priorities from AdsConfig constants or from JSON fetched by
 * AdsOnlineTask, then checkAvailableAds walks the slots. A StartApp slot initialises that SDK at
 * once, while an AdMob slot loads an unattached probe banner whose failure bumps counterPriority
 * and re-enters checkAvailableAds. The outcome reaches AdsLoadListener.onConfigLoaded, after which
 * getActivatedAds names the chosen network, and the choice plus a StartApp-started flag stay in
 * SharedPreferences until resetSession. Set the listener before prepareAdsConfig, because with
 * local config a StartApp slot reports back before that call returns.
 */
package com.evletec.alkitabnias.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evletec.alkitabnias.util.Constant;
import com.evletec.alkitabnias.util.JsonUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppSDK;

import org.json.JSONException;
import org.json.JSONObject;

import static com.evletec.alkitabnias.ads.AdsConfig.ADS_ADMOB;
import static com.evletec.alkitabnias.ads.AdsConfig.ADS_ADMOB_BANNER;
import static com.evletec.alkitabnias.ads.AdsConfig.ADS_ADMOB_INTERSTITIALS;
import static com.evletec.alkitabnias.ads.AdsConfig.ADS_CONFIGMODE;
import static com.evletec.alkitabnias.ads.AdsConfig.ADS_CONFIGMODE_ONLINE_URL;
import static com.evletec.alkitabnias.ads.AdsConfig.ADS_MERGE;
import static com.evletec.alkitabnias.ads.AdsConfig.ADS_PRIORITY_NO_1;
import static com.evletec.alkitabnias.ads.AdsConfig.ADS_PRIORITY_NO_2;
import static com.evletec.alkitabnias.ads.AdsConfig.ADS_STARTAPP;
import static com.evletec.alkitabnias.ads.AdsConfig.ADS_STARTAPP_APPID;

public class AdsAssistants {
    /**
     * Name of the private SharedPreferences file that holds this class's session: the
     * StartApp-started flag and the saved AdsObj JSON, under the two keys below.
     */
    private String MY_PREF_NAME = "ywebview-ads-session";
    private String MY_PREF_KEY_STARTAPP_STARTED = "startapp_key";
    private String MY_PREF_KEY_ADSOBJ = "adsobj_key";

    private Activity mainActivity;
    private SharedPreferences adsSession;
    private AdsObj adsObj;

    /**
     * Active config, filled by prepareAdsConfig from AdsConfig constants or from the online JSON;
     * checkAvailableAds reads the priority pair, so it can only run after these are set.
     */
    private String AdsPriorityNo1;
    private String AdsPriorityNo2;
    private String AdsAdmobBanner;
    private String AdsAdmobInterstitials;
    private String AdsStartAppAppId;
    private int AdsMerge;

    /**
     * 1 or 2, naming which priority slot is being tried; an AdMob load failure moves it forward by
     * one, to 3 when both slots have failed.
     */
    private int counterPriority;
    /**
     * ADS_ADMOB or ADS_STARTAPP once a network is chosen; stays null before that and when both
     * priority slots fail.
     */
    private String activatedAds;

    private AdsLoadListener adsLoadListener;
    /**
     * Set only by the online task, when the fetch returns nothing or the JSON cannot be parsed;
     * local config never sets it.
     */
    private boolean failedLoadOnlineConfig;

    public AdsAssistants(Activity mainActivity) {
        this.mainActivity = mainActivity;
        counterPriority = 1;
        adsSession = mainActivity.getSharedPreferences(MY_PREF_NAME, Context.MODE_PRIVATE);
        adsObj = new AdsObj();
    }

    public boolean isFailedLoadOnlineConfig() {
        return failedLoadOnlineConfig;
    }

    public int getAdsMerge() {
        return AdsMerge;
    }

    /**
     * Tries the slot named by counterPriority, treating any value other than ADS_ADMOB as
     * StartApp. Only one block runs per call, because counterPriority changes only in the AdMob
     * failure callback, after this method has returned. For example, with priorities ADMOB then
     * STARTAPP, the first call starts an AdMob probe; if it fails, counterPriority becomes 2, this
     * runs again, and StartApp is initialised and the listener told.
     */
    private void checkAvailableAds(){
        Log.d("YVW", "Check Available Ads");
        if (counterPriority ==1){
            if (AdsPriorityNo1.equals(ADS_ADMOB))
                checkAdmobRequest();
            else {
                runStartApp(true);
                if (adsLoadListener != null) adsLoadListener.onConfigLoaded();
            }
        }
        if (counterPriority == 2){
            if (AdsPriorityNo2.equals(ADS_ADMOB))
                checkAdmobRequest();
            else {
                runStartApp(true);
                if (adsLoadListener != null) adsLoadListener.onConfigLoaded();
            }
        }
        // When the second AdMob try also fails, no network is activated and the listener is told.
        if (counterPriority == 3){
            if (adsLoadListener != null) adsLoadListener.onConfigLoaded();
        }
    }

    /**
     * With true, always initialises StartApp, persists the config snapshot and sets the started
     * flag. With false, initialises only when the saved flag is not set, so a session that already
     * started StartApp skips a second init; this path persists nothing.
     */
    public void runStartApp(boolean isActivatedAds){
        if (isActivatedAds){
            startStartAppSDK();
            saveAdsObj();
            saveSessionStartAppStatus(true);
            return;
        }
        if (!isStartAppStarted(mainActivity.getBaseContext()))
            startStartAppSDK();
    }

    /**
     * Also records StartApp as the activated network; the app id comes from whatever
     * prepareAdsConfig last stored.
     */
    private void startStartAppSDK(){
        StartAppSDK.init(mainActivity, AdsStartAppAppId, true);
        activatedAds = ADS_STARTAPP;
    }

    /**
     * Probes whether AdMob can serve the configured banner unit. The AdView is never added to a
     * layout, and only its load result matters: success activates AdMob, and failure moves on to
     * the next priority slot.
     */
    private void checkAdmobRequest() {
        Log.d("YVW", "Check Admob Request");
        AdView mAdView = new AdView(mainActivity);
        AdSize adsize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mainActivity, AdSize.FULL_WIDTH);
        mAdView.setAdSize(adsize);
        mAdView.setAdUnitId(AdsAdmobBanner);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("YVW", "Admob Request Loaded");
                activatedAds = ADS_ADMOB;
                saveAdsObj();

                if (adsLoadListener != null) adsLoadListener.onConfigLoaded();
            }

            public void onAdFailedToLoad(int i) {
                Log.d("YVW", "AdmobView failed to load");
                counterPriority++;
                checkAvailableAds();
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Shows a real AdMob banner for the given unit id, loaded without a listener and sized to fill
     * the container.
     */
    public void createAdmobBanner(FrameLayout container, String adUnit){
        AdView mAdView = new AdView(mainActivity);
        AdSize adsize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mainActivity, AdSize.FULL_WIDTH);
        mAdView.setAdSize(adsize);
        mAdView.setAdUnitId(adUnit);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        LinearLayout.LayoutParams adParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(mAdView, adParam);
    }

    public String getActivatedAds() {
        return activatedAds;
    }

    public void setAdsLoadListener(AdsLoadListener listener){
        this.adsLoadListener = listener;
    }

    /**
     * With ADS_CONFIGMODE 0, selection runs synchronously from AdsConfig constants. Otherwise the
     * JSON is fetched on a background thread, and selection continues in
     * AdsOnlineTask.onPostExecute on the main thread.
     */
    public void prepareAdsConfig(){
        Log.d("YVW", "Prepare Ads Config");
        if (ADS_CONFIGMODE == 0){ //LOCAL CONFIG
            AdsAdmobBanner = ADS_ADMOB_BANNER;
            AdsAdmobInterstitials = ADS_ADMOB_INTERSTITIALS;
            AdsStartAppAppId = ADS_STARTAPP_APPID;
            AdsPriorityNo1 = ADS_PRIORITY_NO_1;
            AdsPriorityNo2 = ADS_PRIORITY_NO_2;
            AdsMerge = ADS_MERGE;
            checkAvailableAds();
        }else { //ONLINE CONFIG
            AdsOnlineTask aot = new AdsOnlineTask();
            aot.execute(ADS_CONFIGMODE_ONLINE_URL);
        }
    }

    public void showToast(String msg) {
        Toast.makeText(mainActivity, msg, Toast.LENGTH_LONG).show();
    }

    private class AdsOnlineTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params) {
            return JsonUtils.getJSONString(params[0]);
        }
        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            Log.d("YVW", "AdsOnline Task PostExecute");

            // A JSONException counts as a failed load, as a connection error does.
            if (result != null && result.length() != 0) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Expects an object under Constant.JSONARRAY_ADSNAME that holds all six keys.
                    // org.json throws JSONException for a missing key or a non-integer ADS_MERGE,
                    // which lands in the catch below.
                    JSONObject obj = json.getJSONObject(Constant.JSONARRAY_ADSNAME);
                    if (obj != null){
                        AdsAdmobBanner = obj.getString("ADS_ADMOB_BANNER");
                        AdsAdmobInterstitials = obj.getString("ADS_ADMOB_INTERSTITIALS");
                        AdsStartAppAppId = obj.getString("ADS_STARTAPP_APPID");
                        AdsPriorityNo1 = obj.getString("ADS_PRIORITY_NO_1");
                        AdsPriorityNo2 = obj.getString("ADS_PRIORITY_NO_2");
                        AdsMerge = obj.getInt("ADS_MERGE");

                        checkAvailableAds();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    failedLoadOnlineConfig = true;
                    adsLoadListener.onConfigLoaded();
                }
            } else {
                showToast("Error Load Ads: Server Connection Error");
                failedLoadOnlineConfig = true;
                adsLoadListener.onConfigLoaded();
            }
        }
    }

    /**
     * Rebuilds the snapshot from the current fields, including the network just activated. It
     * writes with commit, so the value is stored before the caller notifies the listener.
     */
    private void saveAdsObj() {
        adsObj = new AdsObj();
        adsObj.setADS_PRIORITY_NO_1(AdsPriorityNo1);
        adsObj.setADS_PRIORITY_NO_2(AdsPriorityNo2);
        adsObj.setADS_ADMOB_BANNER(AdsAdmobBanner);
        adsObj.setADS_ADMOB_INTERSTITIALS(AdsAdmobInterstitials);
        adsObj.setADS_STARTAPP_APPID(AdsStartAppAppId);
        adsObj.setCurrentActivatedAds(activatedAds);
        Gson gson = new Gson();
        String json = gson.toJson(adsObj);
        SharedPreferences.Editor editor = adsSession.edit();
        editor.putString(MY_PREF_KEY_ADSOBJ, json);
        editor.commit();
    }

    /**
     * Returns null when no config has been saved since install or since the last resetSession.
     */
    public AdsObj getSessionAdsObj(){
        String getJson = adsSession.getString(MY_PREF_KEY_ADSOBJ, null);
        if (getJson != null){
            Gson gson = new Gson();
            return gson.fromJson(getJson, AdsObj.class);
        }
        return null;
    }

    public void resetSession(){
        Log.d("YVW", "Reset Session");
        SharedPreferences.Editor editor = adsSession.edit();
        editor.putBoolean(MY_PREF_KEY_STARTAPP_STARTED, false);
        // Putting a null string removes the key, so getSessionAdsObj returns null until a network
        // is activated again.
        editor.putString(MY_PREF_KEY_ADSOBJ, null);
        editor.commit();
    }

    /**
     * Uses apply, so the disk write is asynchronous, but later reads through adsSession see the
     * new value at once.
     */
    private void saveSessionStartAppStatus(boolean isStarted){
        SharedPreferences.Editor editor = adsSession.edit();
        editor.putBoolean(MY_PREF_KEY_STARTAPP_STARTED, isStarted);
        editor.apply();
    }

    private boolean isStartAppStarted(Context context){
        return adsSession.getBoolean(MY_PREF_KEY_STARTAPP_STARTED, false);
    }

    /**
     * Adds a StartApp banner at its wrap-content size, unlike createAdmobBanner, which fills the
     * container.
     */
    public void createStartAppBanner(FrameLayout adContainer){
        Banner startAppBanner = new Banner(mainActivity);
        LinearLayout.LayoutParams bannerParameters = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adContainer.addView(startAppBanner, bannerParameters);
    }
}
