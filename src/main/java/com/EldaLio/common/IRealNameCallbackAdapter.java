package com.EldaLio.common;

/**
 * Every method is an empty no-op, so subclasses override only the results they handle.
 */
public abstract class IRealNameCallbackAdapter implements IRealNameCallback {

    @Override
    public void realName(String uid, int state) {
    }

    @Override
    public void notRealName(String uid) {
    }

    /**
     * 获取实名信息成功  （已经实名的玩家）
     *
     * @param uid   uid
     * @param state state
     * @param age   age
     */
    public void realName(String uid, int state, int age) {

    }

    /**
     * 获取实名信息失败
     *
     * @param msg msg
     */
    public void fetchRealNameStatusError(String msg) {

    }
}
