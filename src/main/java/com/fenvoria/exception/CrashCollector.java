package com.fenvoria.exception;

/**
 * Game state that crash reports carry.
 */
public class CrashCollector {
    /**
     * Name of the role the game reported last (User.setRole).
     */
    public static String gameRoleName = "";
}
