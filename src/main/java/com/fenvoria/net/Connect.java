/*
 * Singleton facade over ApiRequest for the SDK's server calls, whose constructor loads the server
 * list on whichever thread first calls getInstance. Role reports and checkpoints run on ThreadPool
 * and only log failures. The crash report runs on the caller's thread and answers through
 * Callback. The login check returns its ApiResult and leaves errors to its caller.
 */
package com.fenvoria.net;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.fenvoria.User;
import com.fenvoria.entity.RoleInfo;
import com.fenvoria.utils.AppConfig;
import com.fenvoria.utils.JSONObject;
import com.fenvoria.utils.ThreadPool;

/**
 * The SDK's reports to its server, over one ApiRequest whose server list is loaded once.
 * Work sent to the pool logs its errors and never throws at the caller.
 */
public class Connect {
    private static final String TAG = "KYSDK Connect";
    private static Connect instance;
    private final ApiRequest apiRequest;

    /**
     * Told whether a report reached the server.
     */
    public interface Callback {
        void onResult(boolean success);
    }

    private Connect() {
        apiRequest = new ApiRequest();
        // Runs once per process; every later call reuses this apiRequest and its server list.
        apiRequest.updateServerList();
    }

    public static synchronized Connect getInstance() {
        if (instance == null) {
            instance = new Connect();
        }
        return instance;
    }

    public void androidInit(Activity activity, String oaid, String trackId) throws Exception {
        apiRequest.android_init(activity, oaid, trackId);
    }

    /**
     * Role event; the page's type create / login / upLv goes out as 1 / 2 / 3.
     */
    public void report(final Activity activity, RoleInfo roleInfo) {
        // Any other type passes through unchanged, and a null type stays null.
        String type = roleInfo.getType();
        if ("create".equals(type)) {
            type = "1";
        } else if ("login".equals(type)) {
            type = "2";
        } else if ("upLv".equals(type)) {
            type = "3";
        }
        // The body is built on the calling thread, so the role fields and User's uid are read when
        // report is called, not when the pool runs the request.
        final JSONObject obj = new JSONObject();
        obj.put("uid", User.getInstance().getUserInfo().getUid());
        // getKyAppid parses the config value, so a missing or non-numeric kyAppid throws here on
        // the caller's thread, before anything reaches the pool.
        obj.put("appid", String.valueOf(AppConfig.getInstance().getKyAppid()));
        obj.put("type", type);
        obj.put("server_id", roleInfo.getServerId());
        obj.put("server_name", roleInfo.getServerName());
        obj.put("role_id", roleInfo.getRoleId());
        obj.put("role_name", roleInfo.getRoleName());
        obj.put("power", roleInfo.getRolePower());
        obj.put("level", roleInfo.getRoleLevel());
        obj.put("vip_level", roleInfo.getVipLevel());
        obj.put("time", roleInfo.getTime());
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    apiRequest.report(apiRequest.getDeviceId(activity), obj);
                } catch (Exception e) {
                    Log.e(TAG, "角色上报失败: " + e);
                }
            }
        });
    }

    /**
     * Sent in the calling thread: CrashHandler hands the crash on only after this returns.
     */
    public void reportCrash(Context context, String uid, String userName, String roleName, String eType, String eTrace,
                            String eNum, String crashNode, String isCrash, Callback callback) {
        // Stays false on any exception, so the callback hears failure whether the request threw or
        // the server answered with a nonzero code.
        boolean success = false;
        try {
            success = apiRequest.reportCrash(context, uid, userName, roleName, eType, eTrace, eNum, crashNode,
                    isCrash).isSuccess();
        } catch (Exception e) {
            Log.e(TAG, "崩溃上报失败: " + e);
        }
        // A null callback is allowed and just skips the notice.
        if (callback != null) {
            callback.onResult(success);
        }
    }

    /**
     * The server's check of a channel login; called off the UI thread.
     */
    public ApiResult usersCheckLogin(Context context, String uid, String token, String ext) throws Exception {
        // Passes "" as ApiRequest's second argument. Errors propagate to loginSuccess, which maps
        // them to code -1.
        return apiRequest.usersCheckLogin(context, uid, "", token, ext);
    }

    public void checkPointReport(final Context context, final String node) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    apiRequest.checkPointReport(context, node, "1", null);
                } catch (Exception e) {
                    Log.e(TAG, "节点上报失败: " + e);
                }
            }
        });
    }
}
