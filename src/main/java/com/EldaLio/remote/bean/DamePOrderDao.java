/*
 * Gson bean for the order reply, plus the caller's role and payment details. The fields with only
 * a getter (orderId, amount, subject, channel, payType) are filled from the reply. The role,
 * server, level, vip, balance and product fields have setters so the caller can fill them in on
 * the parsed object.
 */
package com.EldaLio.remote.bean;

/**
 * The order reply. The caller's payment fields are copied onto it after parsing.
 */
public class DamePOrderDao extends BaseDao {
    private String orderId;
    private String amount;
    private String subject;
    private String channel;
    /**
     * Null when the reply has no payType. Each entry keeps its own select flag for the pay type
     * picker.
     */
    private DamePTypeDao[] payType;
    private String billNo;
    private String productId;
    private String extraInfo;
    private String serverName;
    private String serverId;
    private String roleName;
    private String roleId;
    private String level;
    private String vip;
    private String balance;
    private String currency;
    private String partyName;

    public String getOrderId() {
        return orderId;
    }

    public String getAmount() {
        return amount;
    }

    public String getSubject() {
        return subject;
    }

    public String getChannel() {
        return channel;
    }

    public DamePTypeDao[] getPayType() {
        return payType;
    }

    /**
     * billNo, extraInfo, currency and partyName can be set here but have no getters in this class.
     */
    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }
}
