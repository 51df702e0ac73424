/* Stand-in for the channel SDK's (KLSDK) result listener. Not the real SDK. */
package com.mxsdk.listener;

public interface IDdtListener<T> {
    void onSuccess(T data);
}
