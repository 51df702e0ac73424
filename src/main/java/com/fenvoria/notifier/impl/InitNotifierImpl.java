/*
 * Wraps an optional InitNotifier: each initialisation callback is logged to the Android debug log,
 * then forwarded unchanged to the wrapped notifier if one was given; success logs a second line
 * confirming the notifier exists before forwarding.
 */
package com.fenvoria.notifier.impl;

import android.util.Log;

import com.fenvoria.notifier.InitNotifier;

public final class InitNotifierImpl implements InitNotifier {
    private static String TAG                = "InitNotifier";
    private InitNotifier  notifier;
    public InitNotifierImpl(InitNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void onSuccess() {
        Log.d(TAG,"=> onSuccess");
        if (null != this.notifier) {
            Log.d(TAG,"=> onSuccess this.notifier != null");
            this.notifier.onSuccess();
        }
    }

    @Override
    public void onFailed(String message, String trace) {
        Log.d(TAG,"=> onFailed message = " + message + ", trace = " + trace);
        if (null != this.notifier) {
            this.notifier.onFailed(message,trace);
        }
    }
}
