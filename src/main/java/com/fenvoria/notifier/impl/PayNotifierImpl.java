/*
 * Wraps an optional PayNotifier: success, cancel and failure results are logged to the Android
 * debug log and forwarded with all their arguments to the wrapped notifier, or only logged when
 * none was given.
 */
package com.fenvoria.notifier.impl;

import android.util.Log;

import com.fenvoria.notifier.PayNotifier;

public class PayNotifierImpl implements PayNotifier {
    private static String TAG               = "PayNotifier";
    private PayNotifier   notifier;

    public PayNotifierImpl(PayNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void onSuccess(String orderId, String sign, String signType) {
        Log.d(TAG,"=> onSuccess");
        if (null != notifier) {
            notifier.onSuccess(orderId,sign,signType);
        }
    }

    @Override
    public void onCancel(String order, String message) {
        Log.d(TAG,"=> onCancel");
        if (null != notifier) {
            notifier.onCancel(order,message);
        }
    }

    @Override
    public void onFailed(String order, String message, String trace) {
        // Only the message and trace are logged; the order id is forwarded but not written to the
        // log.
        Log.d(TAG,"=> onFailed message = " + message + ", trace = " + trace);
        if (null != notifier) {
            notifier.onFailed(order,message,trace);
        }
    }
}
