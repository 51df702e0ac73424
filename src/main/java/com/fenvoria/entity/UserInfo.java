/*
 * Immutable login record built by BaseUserAdapter after the server check; the shell reads its uid,
 * token and ext to pass them to the page.
 */
package com.fenvoria.entity;

/**
 * The signed-in user: the channel uid, its token and the channel's extra login data (JSON).
 */
public class UserInfo {
    private final String uid;
    private final String token;
    private final String ext;

    public UserInfo(String uid, String token, String ext) {
        this.uid = uid;
        this.token = token;
        this.ext = ext;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getExt() {
        return ext;
    }
}
