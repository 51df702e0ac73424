/*
 * Delegate told the SDK init outcome; the shell loads the game only on onSuccess.
 */
package com.fenvoria.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
