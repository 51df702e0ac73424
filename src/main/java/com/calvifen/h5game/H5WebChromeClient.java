/*
 * Sends the page's console messages to logcat, tagged with the owning activity's class name.
 * Returning true marks each message as handled by this client.
 */
package com.calvifen.h5game;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

public class H5WebChromeClient extends WebChromeClient {
    private static final String TAG = "H5WebChromeClient";
    private final H5Activity activity;

    public H5WebChromeClient(H5Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Log.d(TAG, activity.getLocalClassName() + " console: " + consoleMessage.message());
        return true;
    }
}
