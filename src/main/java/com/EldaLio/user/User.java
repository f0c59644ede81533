/*
 * Account record: name, password, uid and a login flag.
 */
package com.EldaLio.user;

public class User {
    private String userName;
    private String pwd;
    private String uid;
    /**
     * Starts false and stays false through both constructors until setLogin is called.
     */
    private boolean login;

    public User() {
    }

    /**
     * Leaves login false.
     */
    public User(String userName, String pwd, String uid) {
        this.userName = userName;
        this.pwd = pwd;
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}
