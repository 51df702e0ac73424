/*
 * Bridges the game page's JavaScript to the activity and the platform SDK singletons. The WebView
 * calls @JavascriptInterface methods on its own script thread, so most of them post their work
 * through runOnUiThread. setRoleInfo and pay parse their JSON on the calling thread and post only
 * the SDK call. init, SetURL and CleanCache run directly on the calling thread. Results go back to
 * the page through activity.sendJS, as debugInfo does with onDebugMessage.
 */
package com.calvifen.h5game;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.calvifen.tools.WebUtil;
import com.fenvoria.FenvoRia;
import com.fenvoria.Payment;
import com.fenvoria.User;
import com.fenvoria.entity.OrderInfo;
import com.fenvoria.entity.RoleInfo;
import com.fenvoria.utils.JSONObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class H5Javascript {
    private static final String TAG = "GameJavascript";
    /**
     * Used both to post to the UI thread and as the context passed to every SDK call.
     */
    private BaseH5Activity activity;

    H5Javascript(BaseH5Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void login() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "call js login");

                activity.loginShow();
            }
        });
    }

    @JavascriptInterface
    public void logout() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "call js logout");
                User.getInstance().logout(activity);
            }
        });
    }

    @JavascriptInterface
    public void debugInfo() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Collects package name, app name, version code and name, and the
                // signing-certificate SHA-1. These are sent as one JSON string to the page
                // function onDebugMessage.
                JSONObject obj = new JSONObject();
                obj.put("PackageName", AppUtils.getPackageName(activity));
                obj.put("AppName", AppUtils.getAppName(activity));
                obj.put("VersionCode", AppUtils.getVersionCode(activity));
                obj.put("VersionName", AppUtils.getVersionName(activity));
                obj.put("SHA1", getSHA1Signature(activity));

                activity.sendJS("onDebugMessage", obj.toString());
            }
        });
    }

    @JavascriptInterface
    public void verifyRealName() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().realNameVerify(activity);
            }
        });
    }

    @JavascriptInterface
    public void setRoleInfo(String jsonStringRole) {
        Log.d("jsonStringRole", jsonStringRole);
        // Parsed before posting, so the Runnable captures the finished RoleInfo rather than the
        // raw string.
        final RoleInfo roleInfo = new RoleInfo().update(jsonStringRole);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().setRole(activity, roleInfo, false);
            }
        });
    }

    @JavascriptInterface
    public void init() {
        // Not posted, so onWebLoadOver runs on the script thread, not the UI thread.
        activity.onWebLoadOver();
    }

    @JavascriptInterface
    public void pay(String jsonStringOrder, String jsonStringRole) {
        Log.d("jsonStringOrder", jsonStringOrder);
        Log.d("jsonStringRole", jsonStringRole);
        // Both objects are built on the calling thread. Only Payment.pay is posted to the UI
        // thread.
        final OrderInfo orderInfo = new OrderInfo().update(jsonStringOrder);
        final RoleInfo roleInfo = new RoleInfo().update(jsonStringRole);
        Log.d("orderInfo", orderInfo.toString());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Payment.getInstance().pay(activity, orderInfo, roleInfo);
            }
        });
    }

    @JavascriptInterface
    public void exit() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FenvoRia.getInstance().exit(activity);
            }
        });
    }

    @JavascriptInterface
    public void closeApp() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }

    @JavascriptInterface
    public void gameStart() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().gameStart(activity);
            }
        });
    }

    @JavascriptInterface
    public void SetURL(String url) {
        // Runs on the script thread and hands the URL to WebUtil unchanged.
        WebUtil.SetURL(url);
    }

    @JavascriptInterface
    public void CleanCache() {
        WebUtil.CleanCache();
    }

    @JavascriptInterface
    public void ShowExtraWebView(String strWebUrl) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "call js ShowExtraWebView");
                // An ACTION_VIEW intent lets the system choose the app that opens the URL, outside
                // this WebView.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(strWebUrl));
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Returns the SHA-1 of the first signing certificate as uppercase hex pairs, each followed by
     * a colon, the last one included. For example, bytes 0x0A and 0xFF give "0A:FF:". Returns null
     * when the package or algorithm lookup fails.
     */
    public String getSHA1Signature(Context context){
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] bytes  = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] digest = md.digest(bytes);
            StringBuilder sb = new StringBuilder();
            for(int i=0;i<digest.length;i++){
                 // Masking with 0xFF turns the signed byte into 0 to 255, so -1 gives "FF" rather
                 // than "FFFFFFFF". The check below pads single digits, so 0x0A becomes "0A".
                 String hex = Integer.toHexString(digest[i]&0xFF).toUpperCase(Locale.US);
                if(hex.length()==1){
                     sb.append("0");
                }
                 sb.append(hex).append(":");
            }
            return sb.toString();
        } catch (PackageManager.NameNotFoundException e) {
             e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
             e.printStackTrace();
        }
        return null;
    }
}
