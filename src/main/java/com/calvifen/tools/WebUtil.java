/*
 * Keeps the game URL in the private "calvifen_web" preferences of BaseH5Activity.main and clears
 * the web view's cache. GetURL falls back to the gameUrl config value until SetURL stores a URL.
 */
package com.calvifen.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvifen.h5game.BaseH5Activity;
import com.calvifen.h5game.H5Activity;
import com.fenvoria.utils.AppConfig;

/**
 * The game URL that launches load, and the web view's cache.
 */
public class WebUtil {
    private static final String PREFS_NAME = "calvifen_web";
    private static final String KEY_URL = "gameUrl";

    /**
     * Stores the URL that later launches load instead of the configured gameUrl.
     */
    public static void SetURL(String url) {
        // commit writes synchronously, so a GetURL made right afterwards sees the new value.
        getPreferences().edit().putString(KEY_URL, url).commit();
    }

    public static String GetURL() {
        return getPreferences().getString(KEY_URL, AppConfig.getInstance().getConfigValue("gameUrl"));
    }

    public static void CleanCache() {
        final BaseH5Activity activity = BaseH5Activity.main;
        // clearCache touches the web view, so it is posted to the UI thread. The cast requires
        // main to be an H5Activity.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((H5Activity) activity).h5WebView.clearCache(true);
            }
        });
    }

    private static SharedPreferences getPreferences() {
        return BaseH5Activity.main.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
