/*
 * Holds an auto-login status and token filled by Gson; there are only getters, so the values come
 * from parsing.
 */
package com.EldaLio.http.bean;

/**
 * The device's auto-login token: status 0 means it can be used.
 */
public class AutoLoginInfo {
    private int status;
    private String token;

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }
}
