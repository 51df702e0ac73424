/*
 * SDK entry point kept as a lazy singleton. init stores the activity, which BaseUserAdapter later
 * reads for its server check and UI-thread callbacks. It then sets up DeviceInfo, the crash
 * handler and the channel SDK, in that order. exit either hands the exit to the channel or shows a
 * confirm dialog, whose OK button fires the exit notifier and finishes the activity.
 */
package com.fenvoria;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.fenvoria.exception.CrashHandler;
import com.fenvoria.utils.ChannelAdapter;
import com.fenvoria.utils.DeviceInfo;

/**
 * SDK entry point: init on the game's activity, and exit.
 */
public class FenvoRia {
    private static final String TAG = "FenvoRia";
    private static FenvoRia instance;
    private Activity activity;

    public static synchronized FenvoRia getInstance() {
        if (instance == null) {
            instance = new FenvoRia();
        }
        return instance;
    }

    public void init(Activity activity) {
        Log.d(TAG, "init");
        this.activity = activity;
        // DeviceInfo needs its context before any report reads device fields.
        DeviceInfo.getInstance().init(activity);
        CrashHandler.init(activity).setDefaultHandler();
        ChannelAdapter.getInstance().adapterUser().initSDK(activity);
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * With the SDK's own exit the player confirms first; otherwise the channel handles it.
     */
    public void exit(final Activity activity) {
        // When showSelfExit is false the dialog is skipped and the exit notifier is not fired
        // here.
        if (!ChannelAdapter.getInstance().adapterUser().showSelfExit()) {
            ChannelAdapter.getInstance().adapterUser().onExit(activity);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The exit notifier hears success before the activity finishes; cancel
                        // only dismisses the dialog, with no notifier call.
                        CalviFenNotifier.getInstance().getExitNotifier().onSuccess();
                        activity.finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
