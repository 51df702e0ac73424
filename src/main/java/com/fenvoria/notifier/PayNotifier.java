/*
 * Delegate for payment outcomes: success with an order id and signature details, a cancel, or a
 * failure.
 */
package com.fenvoria.notifier;

public interface PayNotifier {
    void onSuccess(String orderId, String sign, String signType);

    void onCancel(String order, String message);

    void onFailed(String order, String message, String trace);
}
