/*
 * Forwards real-name verification results unchanged to an optional wrapped RealNameVerifyNotifier
 * and does nothing when it is null; unlike the other notifier wrappers in this package, it writes
 * nothing to the log.
 */
package com.fenvoria.notifier.impl;

import com.fenvoria.entity.RealNameVerifyInfo;
import com.fenvoria.notifier.RealNameVerifyNotifier;

public class RealNameVerifyNotifierImpl implements RealNameVerifyNotifier {
    private static String TAG                = "KYRealNameVerifyNotifier";
    private RealNameVerifyNotifier notifier;

    public RealNameVerifyNotifierImpl(RealNameVerifyNotifier notifier) {
        this.notifier = notifier;
    }
    @Override
    public void onSuccess(RealNameVerifyInfo info) {
        if (null != this.notifier) {
            this.notifier.onSuccess(info);
        }
    }

    @Override
    public void onFailed(String message, String code) {
        if (null != this.notifier) {
            this.notifier.onFailed(message, code);
        }
    }
}
