/*
 * Routes account actions from the game to a channel adapter, and keeps the logged-in UserInfo that
 * later calls check. The adapter is fetched once, when the single User instance is built. Login,
 * logout, real-name checks and game start go straight to the adapter's user interface. setRole
 * first records the role for crash reports and the local cache, then forwards it to the adapter
 * and reports it to the server.
 */
package com.fenvoria;

import android.app.Activity;
import android.util.Log;

import com.fenvoria.entity.RoleInfo;
import com.fenvoria.entity.UserInfo;
import com.fenvoria.exception.CrashCollector;
import com.fenvoria.net.Connect;
import com.fenvoria.sdkadapter.IAdapterFactory;
import com.fenvoria.utils.ChannelAdapter;
import com.fenvoria.utils.DeviceInfo;
import com.fenvoria.utils.UserCacheUtils;

public class User {

    /**
     * Created on the first getInstance call and reused afterwards, so the adapter is fetched only
     * at that point.
     */
    private static User user;

    public IAdapterFactory adapter = null;
    /**
     * Null until setUserInfo is called; setRole and realNameVerify treat null as not logged in.
     */
    private  UserInfo userInfo = null;

    private static String TAG = "FenvoRia.User";

    private User() {
        adapter = ChannelAdapter.getInstance();
    }


    public static User getInstance() {
        if (user == null) {
            user = new User();
        }
        return user;
    }

    /**
     * Makes the same adapter login call as login, only without the log line.
     */
    public void loginSuccessCallBack(Activity activity){
      adapter.adapterUser().login(activity);

    }

    public void setUserInfo(UserInfo userInfo) {
       this.userInfo =userInfo;
    }



    public void login(Activity activity) {
        Log.e(TAG, "login");
        adapter.adapterUser().login(activity);
    }

    public void sendInit(Activity activity) {
        try {
            // Sends the device's oaid and an empty third argument with the init report; any
            // exception is logged and dropped so the caller carries on.
            Connect.getInstance().androidInit(activity, DeviceInfo.getInstance().oaid, "");
        } catch (Exception e) {
            Log.e(TAG, "Report Init Data Fail");
            e.printStackTrace();
        }
    }

    public void logout(Activity activity) {
        Log.e(TAG, "logout");
        adapter.adapterUser().logout(activity);
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setRole(Activity activity, RoleInfo roleInfo, boolean isSwitch) {
        UserInfo uinfo = User.getInstance().getUserInfo();
        if(uinfo == null){
            Log.d(TAG, "用户未登录，无法上报角色信息");
            return;
        }
        Log.d(TAG, "上报角色信息");
        if(roleInfo != null && roleInfo.getRoleName() != null){
            CrashCollector.gameRoleName = roleInfo.getRoleName();
        }
        // Caches the user's uid with the role's id and name, then writes the cache with
        // addCacheToInternal(true) before the adapter and the server see the role.
        UserCacheUtils.getInstance(activity).setCacheInfo(uinfo.getUid(), roleInfo.getRoleId(),
                roleInfo.getRoleName(), "");
        UserCacheUtils.getInstance(activity).addCacheToInternal(true);
      adapter.adapterUser().setRole(activity, roleInfo, isSwitch);
        Connect.getInstance().report(activity, roleInfo);
    }

    public void realNameVerify(Activity activity) {
        if(getInstance().getUserInfo() == null){
            Log.d(TAG, "用户未登录，无法进行实名认证");
            // With no user set, the caller hears of the failure through the notifier's onFailed,
            // and the adapter is never called.
            CalviFenNotifier.getInstance().getRealNameVerifyNotifier().onFailed("用户未登录", "");
        }else{
            Log.d(TAG, "进行实名认证");
           adapter.adapterUser().realNameVerify(activity);
        }

    }

    public void gameStart(Activity activity) {
        adapter.adapterUser().gameStart(activity);
    }


}
