/*
 * Turns a throwable into its full printed stack trace, cause chain included, and logs that trace
 * at error level under one fixed tag.
 */
package com.fenvoria.exception;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashUtils {
    private static final String TAG = "BaseLib ExH";

    public static String ThrowableToString(Throwable ex) {
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static void printThrowableInfo(Throwable ex) {
        Log.e(TAG, ThrowableToString(ex));
    }
}
