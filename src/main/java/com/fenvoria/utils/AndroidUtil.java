/*
 * Static device helpers: brand and model come straight from Build, and the network type from the
 * active connection.
 */
package com.fenvoria.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public class AndroidUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * WIFI, MOBILE or NONE for the active network.
     */
    public static String getNetworkType(Context context) {
        // A missing ConnectivityManager, no active network, or a network that isn't connected all
        // give NONE. Any connected type other than Wi-Fi, ethernet for example, counts as MOBILE.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }
}
