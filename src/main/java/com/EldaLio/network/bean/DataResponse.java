/*
 * Callers must cast what getData returns; it is null when the reply lacks data.
 */
package com.EldaLio.network.bean;

/**
 * A reply whose payload is its "data" member, as Gson reads it (objects as maps, arrays as lists).
 */
public class DataResponse {
    private Object data;

    public Object getData() {
        return data;
    }
}
