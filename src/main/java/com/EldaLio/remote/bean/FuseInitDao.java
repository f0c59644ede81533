/*
 * productKeys comes from the reply as one string; h5Link is null until set after parsing.
 */
package com.EldaLio.remote.bean;

/**
 * Fusion channel part of the init reply. The h5 link is copied in from the init reply.
 */
public class FuseInitDao {
    private String productKeys;
    private String h5Link;

    public String getProductKeys() {
        return productKeys;
    }

    public String getH5Link() {
        return h5Link;
    }

    public void setH5Link(String h5Link) {
        this.h5Link = h5Link;
    }
}
