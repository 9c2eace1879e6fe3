/*
 * Static switches that Yodo1AdapterFactory.init reads once to decide which payment adapters to
 * load. All flags are off and SDK_CODE is null until set, and they must be set before the
 * factory's first getInstance call.
 */
package com.drateno.sdk.basic;

public class Yodo1IConfig {

    ///////// 运营商 ==> start ///////////////////////////////////////////////////////////////////
    ///////// 应用中需要使用的计费类型

    public static boolean used_cmcc = false;
    public static boolean used_unicom = false;
    public static boolean used_cmmm = false;
    public static boolean used_telecom = false;

    ///////// 运营商 ==> end   ///////////////////////////////////////////////////////////////////


    ///////// 具体的支付渠道
    public static boolean used_wechat = false;
    public static boolean used_alipay = false;


    ///////// 渠道 ======================================================================
    // 主渠道的编号
    public static String SDK_CODE = null;
}
