package com.EldaLio.common;

/**
 * Lgame.isReal forwards a callback only when the activity is also non-null.
 */
public interface IRealNameCallback {
    /**
     * 获取实名信息成功  （已经实名的玩家）
     *
     * @param uid   用户ID
     * @param state 是否成年
     */
    void realName(String uid, int state);

    /**
     * 获取实名信息成功 （尚未实名的玩家）
     *
     * @param uid 用户ID
     */
    void notRealName(String uid);
}
