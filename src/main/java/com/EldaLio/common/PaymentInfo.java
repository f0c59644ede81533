/*
 * A plain holder for one payment request: thirteen string fields with a getter and setter each, no
 * validation and no defaults, so any key missing from the JSON leaves its field null.
 */
package com.EldaLio.common;

/**
 * A payment as the game sends it; Gson reads it from the game's JSON under these field names.
 */
public class PaymentInfo {
    /**
     * The capitalised names are the JSON keys Gson matches, so renaming a field changes which key
     * it reads.
     */
    private String UserCode;
    private String RoleId;
    private String RoleName;
    private String ServerId;
    private String ServerName;
    /**
     * Level, Vip, Currency and Balance are strings, not numbers, so the text the game sends is
     * kept as it is; any arithmetic must parse it first.
     */
    private String Level;
    private String Vip;
    private String Currency;
    private String Balance;
    /**
     * BillNo, ProductId, ExtraInfo and PartyName are the payment-only fields; the fields above
     * them share their names with ExtraDataInfo's role fields.
     */
    private String BillNo;
    private String ProductId;
    /**
     * ExtraInfo is free text and is stored without any parsing.
     */
    private String ExtraInfo;
    private String PartyName;

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public String getRoleId() {
        return RoleId;
    }

    public void setRoleId(String roleId) {
        RoleId = roleId;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String roleName) {
        RoleName = roleName;
    }

    public String getServerId() {
        return ServerId;
    }

    public void setServerId(String serverId) {
        ServerId = serverId;
    }

    public String getServerName() {
        return ServerName;
    }

    public void setServerName(String serverName) {
        ServerName = serverName;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public String getVip() {
        return Vip;
    }

    public void setVip(String vip) {
        Vip = vip;
    }

    public String getCurrency() {
        return Currency;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }

    public String getBillNo() {
        return BillNo;
    }

    public void setBillNo(String billNo) {
        BillNo = billNo;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public String getExtraInfo() {
        return ExtraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        ExtraInfo = extraInfo;
    }

    public String getPartyName() {
        return PartyName;
    }

    public void setPartyName(String partyName) {
        PartyName = partyName;
    }
}
