/*
 * Holds one in-memory User for the process and writes it to storage through UserInfo. saveUser
 * fills in that user, marks it logged in and persists it. readUser rebuilds a new User from the
 * stored text. getUser and isLogin look only at the in-memory copy. cleanUser drops that copy
 * without touching what was stored.
 */
package com.EldaLio.user;

import android.text.TextUtils;

public class UserManager {

    private static UserManager _instance = null;
    private User mUser = null;

    private UserManager() {

    }

    public static UserManager getInstance() {
        if(_instance == null) {
            synchronized(UserManager.class) {
                if(_instance == null) {
                    _instance = new UserManager();
                }
            }
        }

        return _instance;
    }

    public boolean isLogin(){
        if (mUser != null && mUser.isLogin()){
            return true;
        }
        return false;
    }

    public void saveUser(String username, String pwd, String uid){
        // An empty username or uid returns early and leaves any current user unchanged. An empty
        // password is still accepted and saved.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(uid)){
            return;
        }
        if (mUser == null) {
            mUser = new User();
        }
        mUser.setUserName(username);
        mUser.setUid(uid);
        mUser.setPwd(pwd);

        if (uid != null) {
            mUser.setLogin(true);

            UserInfo userInfo = new UserInfo();
            userInfo.saveUserInfo(mUser);
        }
    }
    public void cleanUser(){
        mUser = null;
    }

    /**
     * Never returns null: when no user is held, it creates and keeps a blank User, and isLogin
     * then reads that User's own login state.
     */
    public User getUser () {
        if (mUser != null) {
            return mUser;
        }
        mUser = new User();
        return mUser;
    }
    public User readUser () {
        UserInfo userInfo = new UserInfo();
        if (!userInfo.isFile()) {
            return null;
        }
        String result = userInfo.readUserInfo();

        // The stored text is read as colon-separated fields, for example "a:b:c" splits into three
        // parts that go to the User constructor in that order. Text without a colon, or with fewer
        // than three parts, gives null.
        if (!result.contains(":")) {
            return null;
        }
        String[] infos = result.split(":");

        if(infos.length >= 3) {
            return new User(infos[0], infos[1],infos[2]);
        }
        return null;
    }




}
