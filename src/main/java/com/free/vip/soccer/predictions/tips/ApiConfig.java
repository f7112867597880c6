/*
 * Holds app-wide static settings: server addresses, a paging size, store and share links, and ad
 * placement identifiers. FULL_API_URL is built once, when the class initializes, from API_URL (by
 * way of API_BASE_URL) and ENDPOINT, and ENDPOINT itself embeds VERSION.
 */
package com.free.vip.soccer.predictions.tips;

public class ApiConfig {
    public static String VERSION = "0.1";
    public static String LOCAL_API_URL = "http://203.0.113.10/app/api/";
    public static String API_URL = "http://api.lending.example/api/";
    /**
     * Computed when the class initializes, so assigning VERSION later leaves ENDPOINT and
     * FULL_API_URL unchanged; with VERSION "0.1" it is "v0.1/index.php".
     */
    public static String ENDPOINT = "v" + VERSION + "/index.php";
    public static int PENDING_COUNT = 0;
    public static int MAX_ITEMS = 10;
    public static String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=com.example.app";
    public static String SHARE_URL = "http://tiny.cc/shareapp";

    static String DEFAULT_TOKEN = "", DEFAULT_USER = "", DEFAULT_KEY = "";
    static String MESSAGE_TAG = "Message";
    static String AD_UNIT_ID="YOUR_ADMOB_AD_UNIT_ID";
    static String NATIVE_AD_PLACEMENT_1 = "YOUR_FACEBOOK_PLACEMENT_ID_1";
    static String NATIVE_AD_PLACEMENT_2 = "YOUR_FACEBOOK_PLACEMENT_ID_2";
    static String NATIVE_AD_PLACEMENT_3 = "YOUR_FACEBOOK_PLACEMENT_ID_3";
    static String NATIVE_AD_PLACEMENT_4 = "YOUR_FACEBOOK_PLACEMENT_ID_4";
    /**
     * Java initializes static fields in textual order, so these two must stay below API_URL and
     * ENDPOINT, which they read.
     */
    public static String API_BASE_URL = API_URL;
    public static String FULL_API_URL = API_BASE_URL + ENDPOINT;

}
