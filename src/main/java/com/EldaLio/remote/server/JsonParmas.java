/*
 * Builds the JSON request body for the server. Each overload puts the app id, the data, the SDK
 * version and the fixed type value "cy" into a HashMap under the key names from BaseInterface,
 * then wraps that map in a JSONObject.
 */
package com.EldaLio.remote.server;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * params object 
 */
public class JsonParmas {
    public static JSONObject setParmas(Object appid, Object data,Object sdkversion) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(BaseInterface.Gid, appid);
        map.put(BaseInterface.DATA, data);
        map.put(BaseInterface.Type,"cy");
        map.put(BaseInterface.SDKVERSION,sdkversion);
        JSONObject object = new JSONObject(map);
        return object;
    }

    /**
     * Same body as the three-argument form, with the user id added under the Uid key.
     */
    public static JSONObject setParmas(Object appid, Object data,Object sdkversion,Object uid) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(BaseInterface.Gid, appid);
        map.put(BaseInterface.DATA, data);
        map.put(BaseInterface.Type,"cy");
        map.put(BaseInterface.SDKVERSION,sdkversion);
        map.put(BaseInterface.UID,uid);
        JSONObject object = new JSONObject(map);
        return object;
    }
}
