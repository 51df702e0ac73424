/*
 * Wraps an optional ExitNotifier: each exit callback is written to the Android debug log and then
 * forwarded unchanged to the wrapped notifier, or only logged when the notifier given to the
 * constructor is null.
 */
package com.fenvoria.notifier.impl;

import android.util.Log;

import com.fenvoria.notifier.ExitNotifier;

public final class ExitNotifierImpl implements ExitNotifier {
    private static String TAG                = "ExitNotifier";
    private ExitNotifier  notifier;
    public ExitNotifierImpl(ExitNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void onSuccess() {
        Log.d(TAG,"=> onSuccess");
        if (null != this.notifier) {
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
