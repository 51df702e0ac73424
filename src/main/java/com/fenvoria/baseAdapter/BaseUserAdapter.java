/*
 * Subclasses implement the channel-specific init, login, pay and exit, while this class turns the
 * channel's results into SDK events. A channel login enters through loginSuccess, which has the
 * server confirm it on the thread pool before the login notifier hears success or failure.
 * loginFailed reports at once. Logout, real-name checks and game start are handled here without
 * calling the channel.
 */
package com.fenvoria.baseAdapter;

import android.app.Activity;
import android.util.Log;

import com.fenvoria.CalviFenNotifier;
import com.fenvoria.FenvoRia;
import com.fenvoria.User;
import com.fenvoria.entity.OrderInfo;
import com.fenvoria.entity.RealNameVerifyInfo;
import com.fenvoria.entity.RoleInfo;
import com.fenvoria.entity.UserInfo;
import com.fenvoria.net.ApiResult;
import com.fenvoria.net.Connect;
import com.fenvoria.utils.ThreadPool;

/**
 * The SDK's side of a channel: a channel adapter does the channel's part in the on* methods and
 * reports back through loginSuccess / loginFailed.
 */
public abstract class BaseUserAdapter {
    private static final String TAG = "BaseUserAdapter";

    public abstract boolean showSelfExit();

    public abstract void initSDK(Activity activity);

    public abstract void onLogin(Activity activity);

    public abstract void onPay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo);

    public abstract void onExit(Activity activity);

    /**
     * Login is whatever the channel's onLogin does; the outcome returns later through loginSuccess
     * or loginFailed.
     */
    public void login(Activity activity) {
        onLogin(activity);
    }

    /**
     * The channel signed the user in; the SDK server checks the login off the UI thread, and the
     * login notifier hears the outcome on the UI thread.
     */
    public void loginSuccess(final String uid, final String token, final String ext) {
        // The activity from FenvoRia.init supplies both the server-check context and the UI
        // thread, so init must have run first.
        final Activity activity = FenvoRia.getInstance().getActivity();
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                int code;
                String msg;
                try {
                    ApiResult result = Connect.getInstance().usersCheckLogin(activity, uid, token, ext);
                    code = result.getCode();
                    msg = result.getMsg();
                } catch (Exception e) {
                    Log.e(TAG, "登录验证失败: " + e);
                    code = -1;
                    msg = "网络异常，登录验证失败";
                }
                // Copied to final locals because code and msg are assigned in two branches, and
                // the UI-thread Runnable can only capture effectively final values.
                final int finalCode = code;
                final String finalMsg = msg;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only server code 0 counts as success. For example, code 1001 gives
                        // onFailed(msg, "code=1001").
                        if (finalCode == 0) {
                            CalviFenNotifier.getInstance().getLoginNotifier().onSuccess(new UserInfo(uid, token, ext));
                        } else {
                            CalviFenNotifier.getInstance().getLoginNotifier().onFailed(finalMsg, "code=" + finalCode);
                        }
                    }
                });
            }
        });
    }

    public void loginFailed() {
        CalviFenNotifier.getInstance().getLoginNotifier().onFailed("渠道登录失败", "");
    }

    public void logout(Activity activity) {
        CalviFenNotifier.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setRole(Activity activity, RoleInfo roleInfo, boolean isEnterServer) {
        Log.d(TAG, "角色信息: " + roleInfo.getRoleName() + ", type = " + roleInfo.getType());
    }

    /**
     * The channel checks real names in its own login, so a signed-in user counts as verified.
     */
    public void realNameVerify(Activity activity) {
        // The uid comes from User's stored login, so this expects a login to have finished.
        String uid = User.getInstance().getUserInfo().getUid();
        CalviFenNotifier.getInstance().getRealNameVerifyNotifier().onSuccess(new RealNameVerifyInfo(uid));
    }

    public void gameStart(Activity activity) {
        Connect.getInstance().checkPointReport(activity, "gameStart");
    }
}
