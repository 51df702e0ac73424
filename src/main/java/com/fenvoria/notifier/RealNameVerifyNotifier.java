/*
 * Delegate told the real-name check outcome; success carries the verified user's uid.
 */
package com.fenvoria.notifier;

import com.fenvoria.entity.RealNameVerifyInfo;

public interface RealNameVerifyNotifier {
    void onSuccess(RealNameVerifyInfo info);

    void onFailed(String message, String code);
}
