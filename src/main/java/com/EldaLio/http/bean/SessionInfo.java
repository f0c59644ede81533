/*
 * A session record filled by Gson; status is a string, so it has to be compared as the text "1" or
 * "0", not as a number.
 */
package com.EldaLio.http.bean;

/**
 * The device's last session: status "1" means a live session to check, "0" none.
 */
public class SessionInfo {
    private String status;
    private String userCode;
    private String session;

    public String getStatus() {
        return status;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getSession() {
        return session;
    }
}
