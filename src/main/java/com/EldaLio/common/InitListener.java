/*
 * A callback for the result of initialization: a result string, or a failure message.
 */
package com.EldaLio.common;

public interface InitListener {
    void initSuccess(String result);

    void fail(String msg);
}
