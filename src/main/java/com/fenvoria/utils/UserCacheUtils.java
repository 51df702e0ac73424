/*
 * Keeps the latest uid, role id, role name and ext in a process-wide singleton. setCacheInfo fills
 * them, and they are written to the private fenvoria_user_cache preferences only when
 * addCacheToInternal is called. Call setCacheInfo before addCacheToInternal, because the write
 * copies whatever the fields hold at that moment.
 */
package com.fenvoria.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last user and role in memory; addCacheToInternal writes them to the app's preferences.
 */
public class UserCacheUtils {
    private static final String PREFS_NAME = "fenvoria_user_cache";
    private static UserCacheUtils instance;
    private final Context context;
    private String uid;
    private String roleId;
    private String roleName;
    private String ext;

    private UserCacheUtils(Context context) {
        // The application context is kept so the singleton does not hold an Activity; the first
        // caller's context is used and later ones are ignored.
        this.context = context.getApplicationContext();
    }

    public static synchronized UserCacheUtils getInstance(Context context) {
        if (instance == null) {
            instance = new UserCacheUtils(context);
        }
        return instance;
    }

    public void setCacheInfo(String uid, String roleId, String roleName, String ext) {
        this.uid = uid;
        this.roleId = roleId;
        this.roleName = roleName;
        this.ext = ext;
    }

    /**
     * @param commitNow true writes at once (commit), false in the background (apply)
     */
    public void addCacheToInternal(boolean commitNow) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("uid", uid)
                .putString("roleId", roleId)
                .putString("roleName", roleName)
                .putString("ext", ext);
        // commit writes synchronously on the calling thread; its success result is not used. apply
        // updates the in-memory preferences at once and writes to disk in the background.
        if (commitNow) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
