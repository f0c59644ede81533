package com.EldaLio.remote.bean;

/**
 * Notice part of the init reply: notice 0 means there is a notice to show.
 */
public class NoticeDao {
    /**
     * Starts at 1 and keeps that value when the reply has no notice member, which means there is
     * nothing to show.
     */
    private int notice = 1;
    private String content;

    public int getNotice() {
        return notice;
    }

    public String getContent() {
        return content;
    }
}
