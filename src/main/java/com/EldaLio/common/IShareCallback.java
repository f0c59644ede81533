/*
 * A callback that reports which of five share targets a share went to.
 */
package com.EldaLio.common;

public interface IShareCallback {
    enum Type {
        QQ, QQZone, WeChat, Moments, WeiBo
    }

    void shared(Type type);
}
