/*
 * Applies the same settings in both constructors, so JavaScript and DOM storage are on whether the
 * view is built in code or inflated from a layout with attributes.
 */
package com.calvifen.h5game;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The game page's web view, with JavaScript and DOM storage on.
 */
public class H5WebView extends WebView {

    public H5WebView(Context context) {
        super(context);
        initSettings();
    }

    public H5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    private void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
