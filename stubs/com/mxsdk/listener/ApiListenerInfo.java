/* Stand-in for the channel SDK's (KLSDK) payment listener. Not the real SDK. */
package com.mxsdk.listener;

public class ApiListenerInfo {
    public void onSuccess(Object obj) {
    }
}
