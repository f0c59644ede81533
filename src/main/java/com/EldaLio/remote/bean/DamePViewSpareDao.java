/*
 * Gson bean; codeUrl is the address to open, and both fields are null when the reply omits them.
 */
package com.EldaLio.remote.bean;

/**
 * The spare channel pay reply: the pay page to open.
 */
public class DamePViewSpareDao extends BaseDao {
    private String orderId;
    private String codeUrl;

    public String getOrderId() {
        return orderId;
    }

    public String getCodeUrl() {
        return codeUrl;
    }
}
