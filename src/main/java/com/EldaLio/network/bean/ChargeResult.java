/*
 * Gson bean for a charge's order number and status; the caller can also set the order number.
 */
package com.EldaLio.network.bean;

/**
 * The charge (game credit) state of one recharge order, as the recharge query reply gives it.
 */
public class ChargeResult {
    private String orderNo;
    private String status;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
