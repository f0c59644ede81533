package com.EldaLio.remote.server;

/**
 * Key names shared by every request body built in JsonParmas.
 */
public interface BaseInterface {

    static final String Gid = "Gid";// App id
    static final String Type = "Type";  //cy
    static final String DATA = "Data";   //data json 转String
    static final String SDKVERSION="Version";   //sdk version
    static final String UID ="Uid"; //user id

}
