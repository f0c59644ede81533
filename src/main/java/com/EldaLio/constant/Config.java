package com.EldaLio.constant;

/**
 * Request signature settings shared with the platform server.
 */
public class Config {
    /**
     * Salt appended to the parameter values before they are hashed into the sign. The server
     * checks the sign with the same salt.
     */
    public static String signKey = "YOUR_SIGN_KEY";
}
