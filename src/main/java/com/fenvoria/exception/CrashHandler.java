/*
 * Installs one process-wide handler for uncaught exceptions. The handler reports the crash to the
 * server and prints it, then passes it to the handler installed before or, if there was none,
 * kills the process. init must run first with a non-null context, then setDefaultHandler installs
 * the instance.
 */
package com.fenvoria.exception;

import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.fenvoria.net.Connect;
import com.fenvoria.utils.CalviFenLog;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "BaseLib ExH";
    private static volatile CrashHandler instance;
    /**
     * Shared by all calls and set once, when init creates the instance; later init calls with
     * another context leave it unchanged.
     */
    private static  Context context;    /* context变量在init函数中初始化 */
    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

    //提供一个单例对应外部调用
    public static CrashHandler init(Context context) {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                // A null context returns null without creating the instance, so a later call with
                // a real context can still succeed.
                if (context == null) {
                    Log.e(TAG, "ExHandler getInstance context is null");
                    return null;
                }
                if (instance == null) {
                    instance = new CrashHandler();
                    CrashHandler.context = context;
                    CalviFenLog.d(TAG, "ExHandler getInstance mContext = " + context);
                }
            }
        }
        return instance;
    }

    public final void setDefaultHandler() {
        if (context == null) {
            Log.e(TAG, "ExHandler init context is null");
        } else if (Thread.getDefaultUncaughtExceptionHandler() != this) {
        // The previous handler must be saved before this one is installed, so crashes can still be
        // chained to it. Installing twice would save this handler as its own previous one.
        uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }

    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        CalviFenLog.d(TAG, "ExHandler uncaughtException");

        if (context == null) {
            Log.e(TAG, "ExHandler uncaughtException context is null");
        } else {
            // The role name comes from CrashCollector.gameRoleName, which User.setRole updates
            // whenever a role with a name is reported.
            Connect.getInstance().reportCrash(context, "", "", CrashCollector.gameRoleName,
                    ex.toString(),CrashUtils.ThrowableToString(ex), "1","0","1", null);

            CrashUtils.printThrowableInfo(ex);

            // Without a previous handler, the process is killed here after the report.
            if (uncaughtExceptionHandler != null){
                CalviFenLog.d(TAG, "ExHandler uncaughtException...if");
                uncaughtExceptionHandler.uncaughtException(thread, ex);
            }else {
                CalviFenLog.d(TAG, "ExHandler uncaughtException...else");
                Process.killProcess(Process.myPid());
            }
        }

    }
}
