/*
 * Gson bean; channels is null when the reply has no such member.
 */
package com.EldaLio.network.bean;

import java.util.List;

/**
 * The recharge channels the server offers.
 */
public class ChannelListBean {
    private List<String> channels;

    public List<String> getChannels() {
        return channels;
    }
}
