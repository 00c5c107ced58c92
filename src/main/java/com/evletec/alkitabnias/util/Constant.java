package com.evletec.alkitabnias.util;

/**
 * Values shared between the screens; the player and the lists read and write them.
 */
public class Constant {

    /**
     * Base of every audio API call; the start run and the tests point it at the API stand-in.
     */
    public static String SERVER_URL = "https://audio-api.example/app/";

    /**
     * Key of the ads config object in the online ads JSON.
     */
    public static final String JSONARRAY_ADSNAME = "ADS_CONFIG";

    /**
     * Set by the player to the name of the track it is showing.
     */
    public static String MUSIC_NAME = "";
    public static String MUSIC_ID = "";
    /**
     * Id of the track the player is playing; empty when nothing has played since the last tap.
     */
    public static String MUSIC_PLAY_ID = "";
    public static int FAV_POSITION;
}
