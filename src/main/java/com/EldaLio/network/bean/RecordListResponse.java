/*
 * Gson bean; records is null, not empty, when the reply lacks it.
 */
package com.EldaLio.network.bean;

/**
 * One page of the user's recharge records.
 */
public class RecordListResponse {
    private RechargeRecord[] records;

    public RechargeRecord[] getRecords() {
        return records;
    }
}
