/*
 * A callback for login: success carries an untyped object, failure a message string.
 */
package com.EldaLio.common;

public interface LoginListener {
    void loginSuccess(Object obj);

    void fail(String msg);
}
