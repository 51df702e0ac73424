/*
 * Wraps an optional LogoutNotifier. A successful logout sets the shared User's info to null before
 * forwarding, so later reads see no logged-in user, while a failure is only logged and forwarded
 * and leaves the stored user info as it was.
 */
package com.fenvoria.notifier.impl;

import android.util.Log;

import com.fenvoria.User;
import com.fenvoria.notifier.LogoutNotifier;

public final class LogoutNotifierImpl implements LogoutNotifier {
    private static String TAG                = "LogoutNotifier";
    private LogoutNotifier notifier;
    public LogoutNotifierImpl(LogoutNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void onSuccess() {
        Log.d(TAG,"=> onSuccess");
        User.getInstance().setUserInfo(null);
        if (null != notifier) {
            notifier.onSuccess();
        }
    }

    @Override
    public void onFailed(String message, String trace) {
        Log.d(TAG,"=> onFailed message = " + message + ", trace = " + trace);
        if (null != notifier) {
            notifier.onFailed(message,trace);
        }
    }
}
