/*
 * Immutable carrier for the uid that a successful real-name check reports to the page.
 */
package com.fenvoria.entity;

/**
 * Result of a real-name check: the uid of the verified user.
 */
public class RealNameVerifyInfo {
    private final String uid;

    public RealNameVerifyInfo(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
