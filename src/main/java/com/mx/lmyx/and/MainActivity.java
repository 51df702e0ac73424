/*
 * Launcher activity built on H5Activity with two hooks: goInit reports a successful init through
 * CalviFenNotifier's init notifier, and sendJS hands a URL to the inherited h5WebView.
 */
package com.mx.lmyx.and;

import com.calvifen.h5game.H5Activity;
import com.fenvoria.CalviFenNotifier;

/**
 * The app's launcher activity: the H5 game shell on the xiaoyu channel.
 */
public class MainActivity extends H5Activity {

    /**
     * The channel SDK is ready: the init notifier loads the game.
     */
    public void goInit() {
        CalviFenNotifier.getInstance().getInitNotifier().onSuccess();
    }

    /**
     * Runs a "javascript:" URL in the game page.
     */
    public void sendJS(String js) {
        h5WebView.loadUrl(js);
    }
}
