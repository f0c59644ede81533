/*
 * A read-only Gson target for every login reply. Only getters exist, so every value comes from
 * parsing. An int field missing from the JSON parses as 0, which under this class's rule is the
 * "yes" value.
 */
package com.EldaLio.http.bean;

import com.EldaLio.remote.bean.BaseDao;

/**
 * The login reply (fuse login, account login, auto-login, session check). For the *Status fields and needRealName, 0 means yes.
 */
public class LoginResult extends BaseDao {
    private String userCode;
    private String userName;
    private String accountName;
    /**
     * loginToken, secretToken, userKey and session are separate values, each taken from its own
     * JSON key.
     */
    private String loginToken;
    private String secretToken;
    /**
     * userKey and session share their names with Config's login fields.
     */
    private String userKey;
    private String session;
    private int realNameStatus;
    private int accountStatus;
    private int bindPhoneStatus;
    /**
     * bindPhone holds the bound number as text, apart from the bindPhoneStatus flag.
     */
    private String bindPhone;
    private int needRealName;
    /**
     * forceRealName is a String while needRealName is an int, so the two flags are read
     * differently.
     */
    private String forceRealName;
    /**
     * loginMessage is free text from the reply.
     */
    private String loginMessage;

    public String getUserCode() {
        return userCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getSecretToken() {
        return secretToken;
    }

    public String getUserKey() {
        return userKey;
    }

    public String getSession() {
        return session;
    }

    public int getRealNameStatus() {
        return realNameStatus;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public int getBindPhoneStatus() {
        return bindPhoneStatus;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public int getNeedRealName() {
        return needRealName;
    }

    public String getForceRealName() {
        return forceRealName;
    }

    public String getLoginMessage() {
        return loginMessage;
    }
}
