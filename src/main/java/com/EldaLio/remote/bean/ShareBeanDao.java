/*
 * Gson bean with the share id, message and picture address; each one is null when absent.
 */
package com.EldaLio.remote.bean;

/**
 * The share data reply.
 */
public class ShareBeanDao extends BaseDao {
    private String shareId;
    private String shareMsg;
    private String sharePic;

    public String getShareId() {
        return shareId;
    }

    public String getShareMsg() {
        return shareMsg;
    }

    public String getSharePic() {
        return sharePic;
    }
}
