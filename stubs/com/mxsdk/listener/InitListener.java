/* Stand-in for the channel SDK's (KLSDK) init listener. Not the real SDK. */
package com.mxsdk.listener;

public interface InitListener {
    void Success(String data);

    void fail(String data);
}
