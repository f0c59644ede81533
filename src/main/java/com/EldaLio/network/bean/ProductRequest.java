/*
 * Fixed pair of role id and server id. getProductParams flattens them through Gson under the keys
 * roleId and serverId.
 */
package com.EldaLio.network.bean;

/**
 * Which role on which server the recharge products are asked for.
 */
public class ProductRequest {
    private String roleId;
    private String serverId;

    public ProductRequest(String roleId, String serverId) {
        this.roleId = roleId;
        this.serverId = serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getServerId() {
        return serverId;
    }
}
