/*
 * Connects the game's base user adapter to KLSDK. initSDK initialises the SDK and, on success,
 * continues through MainActivity.goInit. onLogin hands the SDK's token data to loginSuccess, onPay
 * builds a PaymentInfo, and setRole reports role events. The uid field links login to payment, so
 * payment is expected after a successful login. Init, login and payment calls are posted to the
 * activity's UI thread, and the activity passed in must be a MainActivity because initSDK and the
 * logout listener cast it.
 */
package com.fenvoria.sdkadapter.xiaoyu;

import android.app.Activity;
import android.util.Log;

import com.fenvoria.baseAdapter.BaseUserAdapter;
import com.fenvoria.entity.OrderInfo;
import com.fenvoria.entity.RoleInfo;
import com.fenvoria.utils.AppConfig;
import com.fenvoria.utils.JSONObject;
import com.mx.lmyx.and.MainActivity;
import com.mxsdk.KLSDK;
import com.mxsdk.listener.ApiListenerInfo;
import com.mxsdk.listener.IDdtListener;
import com.mxsdk.listener.InitListener;
import com.mxsdk.listener.UserApiListenerInfo;
import com.mxsdk.model.data.LoginMessageInfo;
import com.mxsdk.model.data.PaymentInfo;
import com.mxsdk.model.data.RoleData;

public class UserAdapter extends BaseUserAdapter {
    private static final String TAG = "UserAdapter.honor";
    /**
     * Single shared instance, created lazily on the first getInstance call.
     */
    private static UserAdapter instance;
    public MainActivity main_activity;

    /**
     * Uid from the last successful login; it stays null until onLogin's success callback assigns
     * it.
     */
    private String uid = null;

    public static UserAdapter getInstance() {
        if (instance == null) {
            instance = new UserAdapter();
        }
        return instance;
    }

    @Override
    public boolean showSelfExit() {
        return true;
    }

    @Override
    public void initSDK(Activity activity) {
        main_activity = (MainActivity) activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // appid must be a decimal integer string, since Integer.parseInt throws
                // NumberFormatException otherwise.
                String appid = AppConfig.getInstance().getConfigValue("appid");
                String appkey = AppConfig.getInstance().getConfigValue("appkey");
                KLSDK.getInstance().initInterface(main_activity, Integer.parseInt(appid), appkey, new InitListener() {
                    @Override
                    public void fail(String data) {
                    }

                    @Override
                    public void Success(String data) {
                      ((MainActivity)activity).goInit();
                    }

                });

            }
        });
    }

    @Override
    public void onPay(final Activity activity, OrderInfo orderInfo, RoleInfo roleInfo) {
        String appid = AppConfig.getInstance().getConfigValue("appid");
        String appkey = AppConfig.getInstance().getConfigValue("appkey");
        final PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.setAppid(Integer.parseInt(appid));
        paymentInfo.setAppKey(appkey);
        // In the amount below, intValue()/100 is integer division, so an order of 650 is sent as
        // "6" and anything under 100 as "0".
        paymentInfo.setAgent("");
        // Amount is given in cents; the SDK expects whole units
        paymentInfo.setAmount(String.valueOf(orderInfo.getAmount().intValue() / 100));
        paymentInfo.setBillno(orderInfo.sdkOrderId);
        paymentInfo.setExtrainfo(orderInfo.getExtParams());
        paymentInfo.setSubject(orderInfo.getGoodsName());
        paymentInfo.setIstest("0");
        paymentInfo.setRoleid(roleInfo.getRoleId());
        paymentInfo.setRolename(roleInfo.getRoleName());
        paymentInfo.setRolelevel(roleInfo.getRoleLevel().toString());
        paymentInfo.setServerid(roleInfo.getServerId());
        paymentInfo.setUid(uid);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener only logs when the payment screen reports back; no result is passed
                // on to the game here.
                KLSDK.getInstance().payment(activity, paymentInfo, new ApiListenerInfo() {
                    @Override
                    public void onSuccess(Object obj) {
                        super.onSuccess(obj);
                        if (obj != null) {
                            Log.i("kk", "充值界面关闭" + obj.toString());
                        }

                    }
                });
            }
        });

    }

    @Override
    public void onLogin(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String appid = AppConfig.getInstance().getConfigValue("appid");
                String appkey = AppConfig.getInstance().getConfigValue("appkey");
                KLSDK.getInstance().login(activity, Integer.parseInt(appid), appkey, new IDdtListener<LoginMessageInfo>() {
                    @Override
                    public void onSuccess(LoginMessageInfo data) {
                        // A null reply or any result other than "success" counts as failure and
                        // goes to loginFailed.
                        if (data != null && "success".equals(data.getResult())) {
                            // The token, time, uid and session id are packed as JSON into
                            // loginSuccess's third argument, with an empty second argument.
                            JSONObject obj = new JSONObject();
                            obj.put("token", data.getGametoken());
                            obj.put("time", data.getTime());
                            obj.put("uid", data.getUid());
                            obj.put("sessid", data.getSessid());
                            uid = data.getUid();
                            loginSuccess(data.getUid(), "", obj.toString());
                        } else {
                            loginFailed();
                        }
                    }
                });
                // Set again on each onLogin call; an SDK logout runs the page's LogoutCallbak
                // JavaScript function through MainActivity.
                KLSDK.getInstance().setUserListener(new UserApiListenerInfo() {


                    @Override
                    public void onLogout(Object obj) {
                        ((MainActivity)activity).sendJS("javascript:LogoutCallbak()");
                    }
                });
            }
        });

    }

    @Override
    public void onExit(Activity activity) {

    }


    @Override
    public void setRole(Activity activity, RoleInfo roleInfo, boolean isEnterServer) {
        super.setRole(activity, roleInfo, isEnterServer);

        RoleData roleData = new RoleData();
        // Only three types are reported. For example, "upLv" sends levelUp with the role's
        // creation time and getTime as the level-change time, "create" sends createRole with
        // getTime as the creation time, and "login" sends enterServer with no time fields. Any
        // other type returns before KLSDK is called.
        if ("create".equals(roleInfo.getType())) {
            roleData.setScene_Id("createRole");
            roleData.setRolectime(roleInfo.getTime().toString());
        } else if ("login".equals(roleInfo.getType())) {
            roleData.setScene_Id("enterServer");
        } else if ("upLv".equals(roleInfo.getType())) {
            roleData.setScene_Id("levelUp");
            roleData.setRolectime(roleInfo.getRoleCreateTime().toString());
            roleData.setRolelevelmtime(roleInfo.getTime().toString());
        } else {
            return;
        }
        roleData.setRoleid(roleInfo.getRoleId());
        roleData.setRolename(roleInfo.getRoleName());
        roleData.setRolelevel(roleInfo.getRoleLevel().toString());
        roleData.setZoneid(roleInfo.getServerId());
        roleData.setZonename(roleInfo.getServerName());
        roleData.setBalance(roleInfo.getBalance());
        roleData.setVip(roleInfo.getVipLevel().toString());
        // Party name is always empty; level and VIP level are converted with toString, so they
        // must be non-null.
        roleData.setPartyname("");


        KLSDK.getInstance().setExtData(activity, roleData);
    }

    @Override
    public void logout(Activity activity) {
        super.logout(activity);
        // After the base logout, the SDK is asked to switch account.
        KLSDK.getInstance().switchAccount();
    }
}
