/*
 * Gson bean; update stays a string and is null when the reply has no update member.
 */
package com.EldaLio.remote.bean;

/**
 * Version update part of the init reply: update "0" none, "1" optional, "2" forced.
 */
public class UpdateDao {
    private String update;
    private String version;
    private String content;
    private String url;

    public String getUpdate() {
        return update;
    }

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
