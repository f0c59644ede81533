/*
 * Holds the SDK's process-wide settings as static fields that any code can read and most can
 * overwrite: gateway keys, init and login flags, customer service and agreement text, and share
 * type codes. cachingInitData fills the service fields from the server's init response.
 */
package com.EldaLio.config;

import com.EldaLio.remote.bean.InitDao;

public class AppConfig {
    //网关参数
    public static final  String DE_ANDROID="1";
    public static final  String LSDK_VER="3.4";
    /**
     * Concatenated with appKey in SdkManager to form the key that signs request parameters.
     */
    public static String SECRETTOKEN = "YOUR_SECRET_TOKEN";
    public static String EncryptToken = "";
    public static String appId = "YOUR_APP_ID";
    public static String appKey = "YOUR_APP_KEY";
    public static String Fusion = "153";
    public static String agent = "";
    public static String gameVer = "";
    public static boolean isFusion = false;

    //sdk配置
    public static boolean isInit = false;//初始化标志位
    public static boolean isLogin = false;//登录标志位
    public static String simulatorMsg = "本游戏禁止在模拟器上注册并登录";//模拟器提示

    public static boolean isLogout = false;

    //未成年控制
    public static boolean isIDCard = true;
    //一键登录
    public static boolean isOneKey = true;
    public static boolean isBindPhone = true;

    //客服信息
    public static String phone = "";
    public static String qq = "";
    public static String qq_group = "";
    public static String AGREEMENT = "";
    public static String PRIVACY = "";
    public static String account = "";
    public static String userCode = "";
    public static String password = "";
    public static String userPhone = "";
    public static boolean isPhoneLoginType = false;
    public static int onLineTime = -1;
    // 在线时长上报间隔（秒），0 为不上报
    public static int onlineRoleReport = 0;
    /**
     * Share type codes run from 16 to 20, one per share target.
     */
    public static final int SHARE_TYPE_QQ = 16;
    public static final int SHARE_TYPE_QQZONE = 17;
    public static final int SHARE_TYPE_WXFRIEND = 18;
    public static final int SHARE_TYPE_WXMOMENTS = 19;
    public static final int SHARE_TYPE_WEIBO = 20;

    /**
     * Copies the contact and agreement fields and the online report interval from the init
     * response. isInit is set last, so it becomes true only after every field has been copied.
     */
    public static void cachingInitData(InitDao initDao) {
        // Each getter's result is assigned as returned, so a null from the response replaces the
        // default empty string.
        phone = initDao.getPhone();
        qq = initDao.getQQ();
        qq_group = initDao.getQqGroup();
        AGREEMENT = initDao.getAgreement();
        PRIVACY = initDao.getPrivacy();
        onlineRoleReport = initDao.getOnlineRoleReport();
        isInit = true;
    }
}
