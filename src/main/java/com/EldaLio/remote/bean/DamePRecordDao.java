/*
 * data is null when the reply lacks it; length 1 means only the title row.
 */
package com.EldaLio.remote.bean;

/**
 * The pay record reply: its first entry is a title row.
 */
public class DamePRecordDao extends BaseDao {
    private DamePRecordDataDao[] data;

    public DamePRecordDataDao[] getData() {
        return data;
    }
}
