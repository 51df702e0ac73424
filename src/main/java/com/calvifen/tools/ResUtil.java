/*
 * Looks up resource ids by name and type in the package of BaseH5Activity.main. getIdentifier
 * returns 0 when nothing matches, and main must be set before any call.
 */
package com.calvifen.tools;

import com.calvifen.h5game.BaseH5Activity;

/**
 * Resource ids by name, looked up in the running game activity's package.
 */
public class ResUtil {

    public static int getLayout(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getId(String name) {
        return getIdentifier(name, "id");
    }

    private static int getIdentifier(String name, String type) {
        return BaseH5Activity.main.getResources().getIdentifier(name, type, BaseH5Activity.main.getPackageName());
    }
}
