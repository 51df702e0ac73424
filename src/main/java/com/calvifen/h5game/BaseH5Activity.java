/*
 * Startup runs through the notifier registry. beforeInit registers init, login and real-name
 * delegates with CalviFenNotifier, then starts the SDK with FenvoRia.init. Each SDK result comes
 * back through one of those delegates and goes out through sendJS as a JSON string, and only a
 * successful init leads to loadGame with WebUtil's stored URL. loadGame and sendJS here only log,
 * so the real page work rests on a subclass overriding them. The static main field must be set
 * before ResUtil or WebUtil run, because they dereference it.
 */
package com.calvifen.h5game;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.calvifen.tools.WebUtil;
import com.fenvoria.CalviFenNotifier;
import com.fenvoria.FenvoRia;
import com.fenvoria.User;
import com.fenvoria.entity.RealNameVerifyInfo;
import com.fenvoria.entity.UserInfo;
import com.fenvoria.notifier.InitNotifier;
import com.fenvoria.notifier.LoginNotifier;
import com.fenvoria.notifier.RealNameVerifyNotifier;
import com.fenvoria.utils.JSONObject;

/**
 * Game shell activity: starts the SDK once the player has consented and passes the SDK's results to
 * the page. Subclasses load the page and run its JavaScript.
 */
public class BaseH5Activity extends Activity implements View.OnClickListener {
    private static final String TAG = "BaseH5Activity";
    /**
     * The running game activity; ResUtil and WebUtil reach it through here.
     */
    public static BaseH5Activity main;
    /**
     * Paths given to the second constructor; this class only stores them.
     */
    protected String downloadPath;
    protected String dbPath;

    public BaseH5Activity() {
    }

    public BaseH5Activity(String downloadPath, String dbPath) {
        this.downloadPath = downloadPath;
        this.dbPath = dbPath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Starts the SDK at once when the player consented on an earlier launch.
     */
    protected void initView() {
        // A nonzero long under "permit" in this activity's private preferences marks consent. When
        // nothing is stored, getLong returns 0 and the SDK is not started, which leaves beforeInit
        // to a later call.
        if (getPreferences(MODE_PRIVATE).getLong("permit", 0) != 0) {
            beforeInit();
        }
    }

    public void beforeInit() {
        // The delegates are registered before FenvoRia.init, so callbacks fired during init
        // already reach this activity. Each setter wraps its delegate in a logging wrapper.
        CalviFenNotifier.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                // The game page loads only after init succeeds; a failed init is just logged and
                // nothing loads.
                loadGame(WebUtil.GetURL());
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.e(TAG, "初始化失败: " + message);
            }
        });
        CalviFenNotifier.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // The page gets onLoginSuccess with a string such as {"uid":…,"token":…,"ext":…}
                // built from the UserInfo fields.
                sendJS("onLoginSuccess", new JSONObject().put("uid", userInfo.getUid())
                        .put("token", userInfo.getToken()).put("ext", userInfo.getExt()).toString());
            }

            @Override
            public void onCancel() {
                sendJS("onLoginCancel", "");
            }

            @Override
            public void onFailed(String message, String trace) {
                sendJS("onLoginFailed", new JSONObject().put("message", message).put("trace", trace).toString());
            }
        });
        CalviFenNotifier.getInstance().setRealNameVerifyNotifier(new RealNameVerifyNotifier() {
            @Override
            public void onSuccess(RealNameVerifyInfo info) {
                // Only the verified user's uid is passed on to the page.
                sendJS("onRealNameVerifySuccess", new JSONObject().put("uid", info.getUid()).toString());
            }

            @Override
            public void onFailed(String message, String code) {
                sendJS("onRealNameVerifyFailed", new JSONObject().put("message", message).put("code", code).toString());
            }
        });
        // Starts the SDK last, once every delegate is in place.
        FenvoRia.getInstance().init(this);
    }

    /**
     * Logs only; a subclass does the actual page load.
     */
    public void loadGame(String url) {
        Log.d(TAG, "loadGame: " + url);
    }

    /**
     * Logs only; a subclass runs method(data) in the page.
     */
    public void sendJS(String method, String data) {
        Log.d(TAG, "sendJS: " + method + "(" + data + ")");
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * The page called init(): report the start to the server.
     */
    public void onWebLoadOver() {
        User.getInstance().sendInit(this);
    }

    public void loginShow() {
        User.getInstance().login(this);
    }
}
