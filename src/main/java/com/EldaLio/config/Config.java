/*
 * Every field is static and shared across the process. Each starts at the value below until init
 * or login handling overwrites it, so a read made earlier sees these defaults.
 */
package com.EldaLio.config;

/**
 * OkSdk's settings: appId, appKey, userCode, account, userPhone and onlineRoleReport are
 * AppConfig's own; the rest come from the init reply and the login result.
 */
public class Config extends AppConfig {
    /**
     * Off unless something sets it to true.
     */
    public static boolean debugMode = false;

    // 登录结果
    public static String userKey = "";
    /**
     * Empty strings rather than null, so these can be read before login without a null check.
     */
    public static String session = "";
    public static boolean realNamed = false;
    public static boolean accountNormal = true;
    public static boolean phoneBound = false;

    // 实名认证
    public static boolean needRealName = false;
    public static boolean forceRealName = false;
    public static boolean realNameHandled = false;
    public static String realNameTip = "";
    public static String forceRealNameTip = "";

    // 初始化结果：是否开启切换账号页
    public static boolean switchAccount = false;

    // 广告与统计
    public static boolean gdtEnabled = false;
    public static boolean teaEnabled = false;
}
