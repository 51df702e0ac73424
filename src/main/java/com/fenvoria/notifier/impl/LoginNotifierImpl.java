/*
 * Wraps an optional LoginNotifier and adds side effects around login results. A success first
 * stores the UserInfo in the shared User singleton and caches its uid through UserCacheUtils, then
 * forwards. A failure is either shown to the player as a toast or forwarded, depending on the
 * trace and message, while cancel is only logged and forwarded.
 */
package com.fenvoria.notifier.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fenvoria.FenvoRia;
import com.fenvoria.User;
import com.fenvoria.entity.UserInfo;
import com.fenvoria.notifier.LoginNotifier;
import com.fenvoria.utils.UserCacheUtils;

public final class LoginNotifierImpl implements LoginNotifier {
    private static String TAG                = "KYLoginNotifier";
    private LoginNotifier notifier;
    public LoginNotifierImpl(LoginNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        Log.d(TAG,"=> onSuccess");
        User.getInstance().setUserInfo(userInfo);

        // userInfo must be non-null here, as getUid is called on it; the other three cache fields
        // are written as empty strings.
        UserCacheUtils.getInstance(FenvoRia.getInstance().getActivity())
                .setCacheInfo(userInfo.getUid(), "", "", "");
        if (null != notifier) {
            notifier.onSuccess(userInfo);
        }
    }

    @Override
    public void onCancel() {
        Log.d(TAG,"=> onCancel");
        if (null != notifier) {
            notifier.onCancel();
        }
    }

    @Override
    public void onFailed(String message, String trace) {
        Log.d(TAG,"=> onFailed message = " + message + ", trace = " + trace);
        final Activity activity = FenvoRia.getInstance().getActivity();
        // Error code 30001 with a usable message is only shown as a toast, not forwarded
        if (trace != null && !trace.equalsIgnoreCase("null") && !TextUtils.isEmpty(trace) &&
                trace.contains("=") && trace.substring(trace.indexOf("=") + 1, trace.length()).equals("30001")
                && message != null && !message.equalsIgnoreCase("null") && !TextUtils.isEmpty(message)) {
            // For example a trace of "code=30001" matches, since the text after the first "=" is
            // compared exactly, while "code=300010" or "a=b=30001" fall through to forwarding.
            Log.d(TAG,"=> onFailed enter if");
            // Posted to the UI thread so the toast is created there, whatever thread delivered the
            // failure.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Log.d(TAG,"=> onFailed enter else");
            if (null != notifier) {
                Log.d(TAG,"=> onFailed enter if");
                notifier.onFailed(message,trace);
            }
        }
    }
}
