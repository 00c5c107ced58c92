package com.evletec.alkitabnias.ads;

/**
 * ADS_CONFIGMODE 0 uses the constants below; any other value fetches them from the URL.
 */
public class AdsConfig {

    /**
        The application provides two modes of ads config:
        ADS_CONFIGMODE = 0 uses the local config. To change the config,
        change the general config under this class and rebuild the application.

        Any other ADS_CONFIGMODE loads the config as JSON from ADS_CONFIGMODE_ONLINE_URL.
        The config object, named by Constant.JSONARRAY_ADSNAME, holds the keys
        ADS_PRIORITY_NO_1, ADS_PRIORITY_NO_2, ADS_ADMOB_BANNER,
        ADS_ADMOB_INTERSTITIALS, ADS_STARTAPP_APPID and ADS_MERGE.

        Value of ADS_PRIORITY_NO_1 and ADS_PRIORITY_NO_2:
        1. "ADMOB"
        2. "STARTAPP"
     **/
     public static final int ADS_CONFIGMODE = 0;
     /**
      * Used only when ADS_CONFIGMODE is not 0.
      */
     static final String ADS_CONFIGMODE_ONLINE_URL = "";

    /* General Config areas */
     static final String ADS_PRIORITY_NO_1 = "ADMOB";
     /**
      * Must equal ADS_ADMOB or ADS_STARTAPP; any other value is handled as StartApp.
      */
     static final String ADS_PRIORITY_NO_2 = "STARTAPP";
     static final String ADS_ADMOB_BANNER = "ca-app-pub-0000000000000000/0000000000";
     static final String ADS_ADMOB_INTERSTITIALS = "ca-app-pub-0000000000000000/0000000001";
     static final String ADS_STARTAPP_APPID = "YOUR_STARTAPP_APP_ID";
     /**
      * Given back by getAdsMerge only; this class does not read it.
      */
     static final int ADS_MERGE = 0;

    /**
     Ads const
     **/
     public static final String ADS_ADMOB = "ADMOB";
     public static final String ADS_STARTAPP = "STARTAPP";
}
