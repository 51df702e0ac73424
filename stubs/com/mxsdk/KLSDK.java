/*
 * Stand-in for the channel's sign-in and billing SDK (KLSDK), which can't be had here. It keeps the
 * calls UserAdapter makes: sign-in answers for the account set in `account` (none set = the login
 * fails), payments are kept and close unpaid, role data is kept. Not the real SDK.
 */
package com.mxsdk;

import android.app.Activity;

import com.mxsdk.listener.ApiListenerInfo;
import com.mxsdk.listener.IDdtListener;
import com.mxsdk.listener.InitListener;
import com.mxsdk.listener.UserApiListenerInfo;
import com.mxsdk.model.data.LoginMessageInfo;
import com.mxsdk.model.data.PaymentInfo;
import com.mxsdk.model.data.RoleData;

public class KLSDK {
    private static KLSDK instance;

    /** The account the player signs in with next; null makes the next login fail. */
    public String account;
    /** The uid signed in now, null after switchAccount. */
    public String signedIn;
    /** The last payment and role data handed over. */
    public PaymentInfo lastPayment;
    public RoleData lastRoleData;
    private UserApiListenerInfo userListener;

    public static synchronized KLSDK getInstance() {
        if (instance == null) {
            instance = new KLSDK();
        }
        return instance;
    }

    public void initInterface(Activity activity, int appid, String appkey, InitListener listener) {
        if (appid > 0 && appkey != null && !appkey.isEmpty()) {
            listener.Success("init success, appid " + appid);
        } else {
            listener.fail("init fail: bad appid or appkey");
        }
    }

    public void login(Activity activity, int appid, String appkey, IDdtListener<LoginMessageInfo> listener) {
        if (account == null) {
            listener.onSuccess(new LoginMessageInfo("fail", null, null, null, null));
            return;
        }
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String token = Integer.toHexString((account + ":" + appkey + ":" + time).hashCode());
        signedIn = account;
        listener.onSuccess(new LoginMessageInfo("success", account, token, time, "sess_" + account + "_" + time));
    }

    public void setUserListener(UserApiListenerInfo listener) {
        userListener = listener;
    }

    public void switchAccount() {
        String uid = signedIn;
        signedIn = null;
        if (userListener != null) {
            userListener.onLogout(uid);
        }
    }

    public void setExtData(Activity activity, RoleData roleData) {
        lastRoleData = roleData;
    }

    public void payment(Activity activity, PaymentInfo paymentInfo, ApiListenerInfo listener) {
        lastPayment = paymentInfo;
        listener.onSuccess("closed unpaid: " + paymentInfo.getBillno());
    }
}
