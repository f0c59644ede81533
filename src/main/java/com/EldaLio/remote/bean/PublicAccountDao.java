/*
 * Gson bean; publicPic is null when the reply lacks it.
 */
package com.EldaLio.remote.bean;

/**
 * The public account reply: the QR image address.
 */
public class PublicAccountDao extends BaseDao {
    private String publicPic;

    public String getPublicPic() {
        return publicPic;
    }
}
