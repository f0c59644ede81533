/*
 * Gson bean for the init reply: plain strings, nested parts for update, notice, fusion and login
 * config, and int switches. A nested part is null when the reply lacks it, and an absent int
 * member reads 0.
 */
package com.EldaLio.remote.bean;

import com.EldaLio.http.bean.LoginConfig;

/**
 * The init reply.
 */
public class InitDao extends BaseDao {
    private String channel;
    private String h5LoginLink;
    private String login;
    private String simulatorMsg;
    private String phone;
    private String qq;
    private String qqGroup;
    private String agreement;
    private String privacy;
    private UpdateDao update;
    private NoticeDao notice;
    private FuseInitDao fuseInit;
    private LoginConfig loginConfig;
    /**
     * Int switch; 0 when the reply omits it.
     */
    private int onlineRoleReport;
    private String realNameTip;
    private String forceRealNameTip;
    /**
     * Int switch; 0 when the reply omits it.
     */
    private int switchAccount;

    public String getChannel() {
        return channel;
    }

    public String getH5LoginLink() {
        return h5LoginLink;
    }

    public String getLogin() {
        return login;
    }

    public String getSimulatorMsg() {
        return simulatorMsg;
    }

    public String getPhone() {
        return phone;
    }

    public String getQQ() {
        return qq;
    }

    public String getQqGroup() {
        return qqGroup;
    }

    public String getAgreement() {
        return agreement;
    }

    public String getPrivacy() {
        return privacy;
    }

    public UpdateDao getUpdate() {
        return update;
    }

    public NoticeDao getNotice() {
        return notice;
    }

    public FuseInitDao getFuseInit() {
        return fuseInit;
    }

    public LoginConfig getLoginConfig() {
        return loginConfig;
    }

    public int getOnlineRoleReport() {
        return onlineRoleReport;
    }

    public String getRealNameTip() {
        return realNameTip;
    }

    public String getForceRealNameTip() {
        return forceRealNameTip;
    }

    public int getSwitchAccount() {
        return switchAccount;
    }

    @Override
    public String toString() {
        // Prints only channel, h5LoginLink and login, so logging this object leaves the other
        // members out.
        return "InitDao{channel=" + channel + ", h5LoginLink=" + h5LoginLink + ", login=" + login + "}";
    }
}
