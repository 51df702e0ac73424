/*
 * Delegate for account switching: the new user on success, a cancel, or a failure with a code.
 */
package com.fenvoria.notifier;

import com.fenvoria.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String code);
}
