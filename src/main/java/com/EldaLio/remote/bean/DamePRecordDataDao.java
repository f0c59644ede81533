/*
 * Gson bean for one record row; every field stays a string as sent, so amount and time are not
 * parsed.
 */
package com.EldaLio.remote.bean;

/**
 * One pay record.
 */
public class DamePRecordDataDao {
    private String orderId;
    private String amount;
    private String subject;
    private String time;
    private String status;

    public String getOrderId() {
        return orderId;
    }

    public String getAmount() {
        return amount;
    }

    public String getSubject() {
        return subject;
    }

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }
}
