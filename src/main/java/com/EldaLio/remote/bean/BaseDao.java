/*
 * Base of the reply beans; Gson leaves code at 0 and msg at null when the reply omits them.
 */
package com.EldaLio.remote.bean;

/**
 * The part every platform reply has: code 0 is success, msg the server's message.
 */
public class BaseDao {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
