/*
 * Gson bean; card is null, not an empty list, when the reply lacks it.
 */
package com.EldaLio.remote.bean;

import java.util.List;

/**
 * The bank card list reply.
 */
public class UnionInfoDao extends BaseDao {
    private List<UnionCardDao> card;

    public List<UnionCardDao> getCard() {
        return card;
    }
}
