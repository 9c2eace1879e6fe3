/*
 * Holds the MSDK keys and the current login session as static fields shared across the process.
 * BasicAdapterYYB.initConfig fills the keys, and saveAccount replaces the session values after
 * login. Until then the placeholder defaults below remain.
 */
package com.drateno.sdk.basic;

/**
 * 腾讯应用宝参数
 *
 */
public class IConfigYYB {

    public static boolean isWakeup = false; // 调起微信callback，执行登陆流程
    public static boolean isWakeupSuccess = false; // 调起微信callback是否成功，isWakeup=true 有效
    public static boolean needShowSelectAccount = false;// 是否需要显示切换账号

    public static boolean isOpenAccount = false; // 是否开启应用宝账户中心

    public static String APPKEY = "";
    public static String OFFERID = "";

    public static String MSDKKEY = "";

    // 游戏接入QQ登录的appid和appkey
    public static String qqAppId = "";
    public static String qqAppKey = "";

    // 游戏接入微信登录appid
    public static String wxAppId = "";

    // 当前使用的环境， "release"表示正式环境，"test"表示测试环境
    public static String env = "release";

    // openID 是用户身份
    public static String open_id = "uin_20150909";
    // openKey 是验证安全性使用
    public static String open_key = "skey";

    public static String session_id = "hy_gameid";

    // QQ登录为 "kp_actoken"，微信登录为 "wc_actoken"
    public static String session_type = "st_dummy";

    public static String pf = "huyu_m-2001-android";

    public static String pf_key = "pfKey";

    /**
     * Set by saveAccount only for Weixin or QQ logins.
     */
    public static String open_session = "";

    // 登录平台，关闭账户中心时为 4
    public static int platform = -1;
}
