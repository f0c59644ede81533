/*
 * Gson bean; only the order number has a getter.
 */
package com.EldaLio.network.bean;

/**
 * One recharge record of the record list.
 */
public class RechargeRecord {
    private String orderNo;
    private String amount;

    public String getOrderNo() {
        return orderNo;
    }
}
