/*
 * Wraps an optional SwitchAccountNotifier. A successful switch stores the new UserInfo in the
 * shared User singleton. The wrapped notifier is then told through its onCancel method, as it is
 * for cancel and failure too, so it receives neither the user info nor the failure message.
 */
package com.fenvoria.notifier.impl;

import android.util.Log;

import com.fenvoria.User;
import com.fenvoria.entity.UserInfo;
import com.fenvoria.notifier.SwitchAccountNotifier;

public class SwitchAccountNotifierImpl implements SwitchAccountNotifier {
    private static String TAG                = "SwitchAccountNotifier";
    private SwitchAccountNotifier notifier;
    public SwitchAccountNotifierImpl(SwitchAccountNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        Log.d(TAG,"=> onSuccess");
        User.getInstance().setUserInfo(userInfo);
        if (null != notifier) {
            notifier.onCancel();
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
    public void onFailed(String message, String code) {
        Log.d(TAG,"=> onFailed message = " + message + ", trace = " + code);
        if (null != notifier) {
            notifier.onCancel();
        }
    }
}
