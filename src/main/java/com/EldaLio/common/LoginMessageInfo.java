/*
 * Holds a logged-in user's code, name and login token, with plain accessors.
 */
package com.EldaLio.common;

public class LoginMessageInfo {
    /**
     * The fields keep capital initials, so a Gson mapping by field name would use the keys
     * UserCode, UserName and LoginToken.
     */
    private String UserCode;
    private String UserName;
    private String LoginToken;

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getLoginToken() {
        return LoginToken;
    }

    public void setLoginToken(String loginToken) {
        LoginToken = loginToken;
    }
}
