/*
 * Groups the session and auto-login sub-objects; either is null when its key is missing from the
 * reply.
 */
package com.EldaLio.http.bean;

/**
 * Login settings of the init reply.
 */
public class LoginConfig {
    private SessionInfo sessionInfo;
    private AutoLoginInfo autoLoginInfo;

    public SessionInfo getSessionInfo() {
        return sessionInfo;
    }

    public AutoLoginInfo getAutoLoginInfo() {
        return autoLoginInfo;
    }
}
