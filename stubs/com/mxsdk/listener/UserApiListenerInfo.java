/* Stand-in for the channel SDK's (KLSDK) account listener. Not the real SDK. */
package com.mxsdk.listener;

public class UserApiListenerInfo {
    public void onLogout(Object obj) {
    }
}
