/*
 * Keeps the default WebViewClient behaviour by calling super first, then logs each finished page's
 * URL with the activity's class name.
 */
package com.calvifen.h5game;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class H5WebViewClient extends WebViewClient {
    private static final String TAG = "H5WebViewClient";
    private final H5Activity activity;

    public H5WebViewClient(H5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.d(TAG, activity.getLocalClassName() + " 页面加载完成: " + url);
    }
}
