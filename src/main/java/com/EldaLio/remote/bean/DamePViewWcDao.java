/*
 * Gson bean; codeUrl is the address to open, and both fields are null when absent.
 */
package com.EldaLio.remote.bean;

/**
 * The WeChat pay reply: the pay page to open.
 */
public class DamePViewWcDao extends BaseDao {
    private String orderId;
    private String codeUrl;

    public String getOrderId() {
        return orderId;
    }

    public String getCodeUrl() {
        return codeUrl;
    }
}
