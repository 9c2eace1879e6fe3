/*
 * Declares only constants and has no behavior: configuration file names, the key strings under
 * which settings are stored, the fixed values some of those settings take, and an array of adapter
 * class names. Fields of an interface are implicitly public static final, so any class can read
 * them by qualifying the name or by implementing the interface. Keys are grouped under banner
 * comments by channel or service. The quoted literal, not the constant name, is the actual lookup
 * key, so editing a literal changes which stored entry is found, while renaming a constant does
 * not.
 */
package com.drateno.android.sdk.constants;

/**
 * Implementing this interface brings every constant into a class's scope unqualified, so a field
 * of the same name declared in that class hides the one from here.
 */
public interface Yodo1PropertiesConst {

    /**
     *  配置文件名称
     */
    // 基本
    String CONFIG_FILE_NAME_BASIC_PREFIX = "drateno_games_config";
    // 支付
    String CONFIG_FILE_NAME_PAY_PREFIX = "drateno_games_pay_config_";
    // 全局共用
    String CONFIG_FILE_NAME_COMMON_CONFIG = "drateno_games_common_config";

    /**
     * 类配置项key
     */
    String CONFIG_KEY_USE_SDK_NAME = "useSdkName";
    /**
     * The class-setting keys use camelCase literals, unlike the lower snake_case channel keys
     * further down; under any exact-string lookup, "MainClassName" would not find a value stored
     * under "mainClassName".
     */
    String CONFIG_KEY_PUBLISH_MAIN_CLASS_NAME = "mainClassName";
    /**
     * The PUBLISH_CHANNEL_NAME_* literals below are all lowercase, and two of them, "360" and
     * "4399", are digits only; a value compared to them with String.equals must match in case, so
     * "UC" is not equal to "uc".
     */
    String CONFIG_KEY_PUBLISH_CHANNEL_NAME = "publishChannelName";

    /*******************公共配置************************/
    String CONFIG_KEY_SDK_DYNAMIC_PARAMETER = "DynamicParameter";
    String CONFIG_KEY_SDK_ON_DEBUG = "isDebugMode";


    // 全局共用 - 横竖屏配置
    String CONFIG_KEY_COMMON_ORIENT = "thisProjectOrient";
    // 横屏
    String CONST_ORIENT_LANDSCAPE = "landscape";
    // 竖屏
    String CONST_ORIENT_PORTRAIT = "portrait";
    // 360横竖屏配置项key
    String CONFIG_KEY_360_SCREEN_ORIENTATION = "qihoo_orient";

    // 支付渠道名称
    String PUBLISH_CHANNEL_NAME_NONE = "none";
    // drateno
    String PUBLISH_CHANNEL_NAME_Drateno = "drateno";
    //乐视
    String PUBLISH_CHANNEL_NAME_LETV = "letv";
    // 乐视TV
    String PUBLISH_CHANNEL_NAME_TV_LETV = "tv_letv";
    //移动3c
    String PUBLISH_CHANNEL_NAME_CMCC3C = "cmcc3c";
    //联通3c
    String PUBLISH_CHANNEL_NAME_UNICOM3C = "unicom3c";
    //电信3c
    String PUBLISH_CHANNEL_NAME_TELECOM3C = "telecom3c";
    // 移动三网
    String PUBLISH_CHANNEL_NAME_TRIPLE = "triple";
    // 移动三网Plus
    String PUBLISH_CHANNEL_NAME_TRIPLE_PLUS = "tripleplus";
    // 移动
    String PUBLISH_CHANNEL_NAME_CMCC = "cmcc";
    // 联通 渠道名称
    String PUBLISH_CHANNEL_NAME_UNICOM = "unicom";
    // 电信 渠道名称
    String PUBLISH_CHANNEL_NAME_TELECOM = "telecom";
    // 360
    String PUBLISH_CHANNEL_NAME_360 = "360";
    // 多酷
    String PUBLISH_CHANNEL_NAME_DUOKU = "duoku";
    // UC
    String PUBLISH_CHANNEL_NAME_UC = "uc";
    // 百度
    String PUBLISH_CHANNEL_NAME_BAIDU = "baidu";
    // 百度 91
    String PUBLISH_CHANNEL_NAME_BAIDU91 = "baidu91";
    // 百度 单机
    String PUBLISH_CHANNEL_NAME_BDOFF = "bdoff";
    // 安智
    String PUBLISH_CHANNEL_NAME_ANZHI = "anzhi";
    // 移基地
    String PUBLISH_CHANNEL_NAME_CMMM = "cmmm";
    // Dcn
    String PUBLISH_CHANNEL_NAME_Dcn = "dcn";
    /**
     * 4399
     */
    String PUBLISH_CHANNEL_NAME_4399 = "4399";
    /**
     * 金山
     */
    String PUBLISH_CHANNEL_NAME_JINSHAN = "jinshan";
    /**
     * 棱镜
     */
    String PUBLISH_CHANNEL_NAME_LENGJING = "lj";

    // 豌豆荚
    String PUBLISH_CHANNEL_NAME_WANDOUJIA = "wdj";
    // 豌豆荚 支付
    String PUBLISH_CHANNEL_NAME_WANDOUJIA_PAY = "wdjpay";
    //OPPO
    String PUBLISH_CHANNEL_NAME_OPPO = "oppo";
    //小米
    String PUBLISH_CHANNEL_NAME_XIAOMI = "xiaomi";
    // Vivo
    String PUBLISH_CHANNEL_NAME_VIVO = "vivo";
    // Lenovo
    String PUBLISH_CHANNEL_NAME_LENOVO = "lenovo";
    // 沐之玩
    String PUBLISH_CHANNEL_NAME_MUZHIWAN = "muzhiwan";
    // 爱贝
    String PUBLISH_CHANNEL_NAME_AIBEI = "iapppay";
    /**
     * 酷派
     */
    String PUBLISH_CHANNEL_NAME_COOLPAD = "coolpad";
    /**
     *支付宝
     */
    String PUBLISH_CHANNEL_NAME_ALIPAY = "alipay";
    // jinli
    String PUBLISH_CHANNEL_NAME_JINLI = "jinli";
    // 魅族
    String PUBLISH_CHANNEL_NAME_MEIZU = "meizu";
    // 应用宝
    String PUBLISH_CHANNEL_NAME_YYB = "yyb";
    // 优酷支付
    String PUBLISH_CHANNEL_NAME_YOUKU = "youku";
    // 华为
    String PUBLISH_CHANNEL_NAME_HUAWEI = "huawei";
    // 酷派
    String PUBLISH_CHANNEL_NAME_KP = "kupai";
    //WO SDK
    String PUBLISH_CHANNEL_NAME_WOSDK = "wosdk";
    // 微信
    String PUBLISH_CHANNEL_NAME_WECHAT = "wechat";
    // 朋友玩
    String PUBLISH_CHANNEL_NAME_PENGYOUWAN = "pengyouwan";

    /**
     * These are simple class names, not fully qualified ones, so a package prefix must be added
     * before they can be loaded. "ChannelAdapterDrateno" appears twice, so a position in this array
     * does not map to a single distinct channel. The order here does not follow the order of the
     * PUBLISH_CHANNEL_NAME_* constants.
     */
    String[] channelClassNames = {
            "ChannelAdapterDrateno",
            "ChannelAdapterUc",
            "ChannelAdapterDangle",
            "ChannelAdapterAnzhi",
            "ChannelAdapterQihu",
            "ChannelAdapterBAIDU",
            "ChannelAdapterBAIDU91",
            "ChannelAdapterWDJ",
            "ChannelAdapterOppo",
            "ChannelAdapterXiaoMi",
            "ChannelAdapterDuoKu",
            "ChannelAdapterVivo",
            "ChannelAdapterLenovo",
            "ChannelAdapterDrateno",
            "ChannelAdapterMuzhiwan",
            "ChannelAdapterAibei",
            "ChannelAdapterJinshan",
            "ChannelAdapterCMCC",
            "ChannelAdapterUnicom",
            "ChannelAdapterTelecom",
            "ChannelAdapterTriple",
            "ChannelAdapterPlus",
            "ChannelAdapterCMMM",
            "ChannelAdapter4399",
            "ChannelAdapterBDOFF",
            "ChannelAdapterWechat",
            "ChannelAdapterAlipay",
            "ChannelAdapterJinli",
            "ChannelAdapterMeizu",
            "ChannelAdapterYYB",
            "ChannelAdapterLetv",
            "ChannelAdapterYouku",
            "ChannelAdapterHuawei",
            "ChannelAdapterKupai",
            "ChannelAdapterWO",
            "ChannelAdapterPengyouwan"
    };


    // triple模式
    String CONFIG_KEY_CARRIERS_MODE = "drateno_carriers_mode";
    // 使用cmcc
    String CONFIG_KEY_CARRIERS_USED_CMCC = "carriers_used_cmcc";
    // 使用unicom
    String CONFIG_KEY_CARRIERS_USED_UNICOM = "carriers_used_unicom";
    // 使用cmmm
    String CONFIG_KEY_CARRIERS_USED_CMMM = "carriers_used_cmmm";
    // 使用telecom
    String CONFIG_KEY_CARRIERS_USED_TELECOM = "carriers_used_telecom";
    // 判断是否开放支付额度
    String CONFIG_KEY_CARRIERS_AMOUNT_CONFINE = "carriers_amount_confine";

    // 移基地 AppKey
    String CONFIG_KEY_CMMM_APPKEY = "cmmm_appkey";
    // 移基地 AppId
    String CONFIG_KEY_CMMM_APPID = "cmmm_appid";
    // SDK模式
    String CONFIG_KEY_SDKMODE = "drateno_sdk_mode";
    // 全局共用 - 单机模式
    String CONFIG_KEY_SDKMODE_OFFLINE = "offline";
    // 全局共用 - 网络模式
    String CONFIG_KEY_SDKMODE_ONLINE = "online";

    /***********************支付宝**********************/
    /**
     * 使用支付宝 flag
     */
    String CONFIG_KEY_ALIPAY_USED = "drateno_used_alipay";
    /**
     * These three settings keys start with the channel's own prefix, while the flag key above
     * starts with "drateno_used_", so no single prefix selects the whole group and both spellings
     * must be kept as written.
     */
    String CONFIG_KEY_ALIPAY_RSA_PRIVATE = "alipay_rsa_private";
    String CONFIG_KEY_ALIPAY_PARTNER = "alipay_partner";
    String CONFIG_KEY_ALIPAY_SELLER = "alipay_seller";

    /**********************微信支付**********************/
    /**
     * 使用微信 flag
     */
    String CONFIG_KEY_WECHAT_USED = "drateno_used_wx_pay";
    /**
     * The group above is split the same way: the flag literal uses a short channel tag after
     * "drateno_used_", while these three use a different, longer channel prefix, so a search for
     * one spelling misses the other.
     */
    String CONFIG_KEY_WECHAT_APIKEY = "wechat_apikey";
    String CONFIG_KEY_WECHAT_MCHID = "wechat_mchid";
    String CONFIG_KEY_WECHAT_APPID = "wechat_appid";

    /**********************yyb**********************/
    /**
     * yyb支付mode
     */
    String CONFIG_KEY_YYB_MODE = "yyb_mode";
    /**
     * Besides the mode key, this group holds two offer-id and app-key sets (plain and "account")
     * and two app-id and app-key sets ("qq" and "wx"), told apart only by the infix in the
     * literal; the account set also has its own on/off key.
     */
    String CONFIG_KEY_YYB_APPKEY = "yyb_appkey";
    String CONFIG_KEY_YYB_OFFERID = "yyb_offerid";
    String CONFIG_KEY_YYB_QQ_APPID = "yyb_qq_appid";
    String CONFIG_KEY_YYB_QQ_APPKEY = "yyb_qq_appkey";
    String CONFIG_KEY_YYB_WX_APPID = "yyb_wx_appid";
    String CONFIG_KEY_YYB_WX_APPKEY = "yyb_wx_appkey";
    String CONFIG_KEY_YYB_ACCOUNT_OFFERID = "yyb_account_offerid";
    String CONFIG_KEY_YYB_ACCOUNT_APPKEY = "yyb_account_appkey";
    String CONFIG_KEY_YYB_ACCOUNT_IS_OPEN = "yyb_account_isopen";

    /**********************电信**********************/
    /**
     * 电信 游戏ID
     */
    String CONFIG_KEY_TELECOM_GAMEID = "telecom_gameid";

    /**********************朋友玩*********************/
    String CONFIG_KEY_PENGYOUWAN_GAMEKEY = "pyw_gamekey";
    /**
     * The literal "pyw_reboot" is much shorter than the constant name, so a config file has to be
     * searched by the literal, not by words such as REBOOT or ACCOUNT.
     */
    String CONFIG_KEY_PENGYOUWAN_REBOOT_ON_CHANGE_ACCOUNT = "pyw_reboot";
    String CONFIG_KEY_PENGYOUWAN_CHANGE_ACCOUNT = "pyw_is_change";
    /**********************联通**********************/
    /**
     * 唯一 appid
     */
    String CONFIG_KEY_UNICOM_APPID = "unicom_appid";
    /**
     * drateno 电话号码
     */
    String CONFIG_KEY_UNICOM_DRATENO_PHONE = "drateno_server_phone";
    /**
     * 唯一 cpid
     */
    String CONFIG_KEY_UNICOM_CPID = "unicom_cpId";
    /**
     * 唯一 CPCode
     */
    String CONFIG_KEY_UNICOM_CPCODE = "unicom_cpCode";
    /**
     * 回调地址
     */
    String CONFIG_KEY_UNICOM_CALLBACK_URL = "unicom_callback_url";
    // 是否需要账号登录flag
    String CONFIG_KEY_UNICOM_ACCOUNT_NEED = "unicom_account_need";
    // unicom客户端账号登录id
    String CONFIG_KEY_UNICOM_ACCOUNT_CLIENT_ID = "unicom_account_clientid";
    // unicom客户端账号登录key
    String CONFIG_KEY_UNICOM_ACCOUNT_CLIENT_KEY = "unicom_account_clientkey";

    /**********************多酷*********************/
    /**
     * DUOKU AppID
     */
    String CONFIG_KEY_DUOKU_APP_ID = "DUOKUAppId";
    /**
     * DUOKU AppKey
     */
    String CONFIG_KEY_DUOKU_APP_KEY = "DUOKUAppKey";
    /**
     * DUOKU 横竖屏
     */
    String CONFIG_KEY_DUOKU_ORIENTATION = "DUOKUOrientationPortrait";
    /**
     * DUOKU 兑换比例
     */
    String CONFIG_KEY_DUOKU_EXCHANGE_RATIO = "DUOKUExchangeRatio";

    /**********************百度********************/
    /**
     * 游戏横竖屏
     */
    String CONFIG_KEY_BAIDU_ORIENT = "baidu_orient";
    /**
     * 百度 AppId
     */
    String CONFIG_KEY_BAIDU_APPID = "baidu_appid";
    /**
     * 百度 AppKey
     */
    String CONFIG_KEY_BAIDU_APPKEY = "baidu_appkey";
    /**
     * 百度 Platform
     */
    String CONFIG_KEY_BAIDU_PLATFORM = "baidu_platform";
    /**
     * 百度多酷 AppId
     */
    String CONFIG_KEY_BAIDU_DUOKU_APPID = "baidu_duoku_appid";
    /**
     * 百度多酷 AppKey
     */
    String CONFIG_KEY_BAIDU_DUOKU_APPKEY = "baidu_duoku_appkey";
    /**********************以下是联想支付的配置******************/
    /**
     * 联想appkey
     */
    String CONFIG_KEY_LENOVO_APPKEY = "lenovo_appKey";
    /**
     * 联想appId
     */
    String CONFIG_KEY_LENOVO_APPID = "lenovo_appId";
    /**
     * 联想openid
     */
    String CONFIG_KEY_LENOVO_OPENID = "lenovo_openid";
    /**
     * 联想回调地址
     */
    String CONFIG_KEY_LENOVO_NOTIFYURL = "lenovo_notifyUrl";

    /**********************以下是Vivo支付的配置***********************************/
    /**
     * Vivo 游戏appId
     */
    String CONFIG_KEY_VIVO_APP_ID = "vivo_appId";
    /**
     * Vivo 游戏cpkey
     */
    String CONFIG_KEY_VIVO_APP_KEY = "vivo_cpkey";
    /**
     * Vivo cpid
     */
    String CONFIG_KEY_VIVO_CPID = "vivo_cpid";


    /**********************以下是小米支付的配置***********************************/
    /**
     * 小米 游戏appId
     */
    String CONFIG_KEY_XIAOMI_APP_ID = "mi_appid";
    /**
     * 小米 游戏app key
     */
    String CONFIG_KEY_XIAOMI_APP_KEY = "mi_appkey";
    /**
     * 小米 是否需要OPS
     */
    String CONFIG_KEY_XIAOMI_NEED_OPS = "mi_need_ops";

    /**********************以下是OPPO支付的配置***********************************/
    /**
     * OPPO appid
     */
    String CONFIG_KEY_OPPO_APP_ID = "oppo_appid";
    /**
     * OPPO appkey
     */
    String CONFIG_KEY_OPPO_APP_KEY = "oppo_appkey";
    /**
     * OPPO appsecret
     */
    String CONFIG_KEY_OPPO_APP_SECRET = "oppo_appsecret";


    /**********************以下是豌豆荚支付的配置***********************************/
    /**
     * 豌豆荚横竖屏
     */
    String CONFIG_KEY_WANDOUJIA_ORIENT = "wdj_screen_orientation";
    /**
     * 豌豆荚支付appid
     */
    String CONFIG_KEY_WANDOUJIA_APP_ID = "wdj_appId";
    /**
     * 豌豆荚支付secretkey
     */
    String CONFIG_KEY_WANDOUJIA_SECRET_KEY = "wdj_secretKey";

    /**********************以下是豌豆荚插屏/bannner/appwall的配置***********************************/
    /**
     * 豌豆荚插屏/bannner appid
     */
    String CONFIG_KEY_WANDOUJIA_AD_APP_ID = "wdj_ad_appId";

    /**
     * 豌豆荚插屏/bannner secrethey
     */
    String CONFIG_KEY_WANDOUJIA_AD_SECRET_KEY = "wdj_ad_secretKey";

    /**
     * 豌豆荚插屏 key
     */
    String CONFIG_KEY_WANDOUJIA_AD_INTERSTITAL_KEY = "wdj_ad_interstital_key";

    /**
     * 豌豆荚banner key
     */
    String CONFIG_KEY_WANDOUJIA_AD_BANNER_KEY = "wdj_ad_banner_key";

    /**
     * 豌豆荚appwall key
     */
    String CONFIG_KEY_WANDOUJIA_AD_APPWALL_KEY = "wdj_ad_appwall_key";

    /**********************安智的配置***********************************/
    /**
     * 安智的排行榜配置
     */
    String CONFIG_KEY_ANZHI_RANK_TURN_ON = "anzhi_rank_turn_on";

    /**
     * The two literals below run "app" together with "key" or "secret", while the rank key above
     * separates every word with underscores; the exact spelling is what a lookup must use.
     */
    String CONFIG_KEY_ANZHI_APP_KEY = "anzhi_appkey";

    String CONFIG_KEY_ANZHI_APP_SECRET = "anzhi_appsecret";

    /**********************百度单机的配置***********************************/
    /**
     * 百度单机 移基地 AppKey
     */
    String CONFIG_KEY_BDOFF_CMMM_APPKEY = "bdoff_mm_key";
    /**
     * The constant names say CMMM, but the literals use "mm" ("bdoff_mm_key", "bdoff_mm_id"), so
     * search config files by the literal.
     */
    String CONFIG_KEY_BDOFF_CMMM_APPID = "bdoff_mm_id";
    String CONFIG_KEY_BDOFF_MCP_SECRET = "bdoff_mcp_secret";
    String CONFIG_KEY_BDOFF_ORIENT = "bdoff_orient";
    /**
     * Four separate switches share the "bdoff_use_" prefix; each is its own key, so nothing here
     * says whether more than one of them may be on at once.
     */
    String CONFIG_KEY_BDOFF_USE_MCP = "bdoff_use_mcp";
    String CONFIG_KEY_BDOFF_USE_MDO = "bdoff_use_mdo";
    String CONFIG_KEY_BDOFF_USE_CMMM = "bdoff_use_cmmm";
    String CONFIG_KEY_BDOFF_USE_CMCC = "bdoff_use_cmcc";
    String CONFIG_KEY_BDOFF_SERVER_NUM = "bdoff_server_num";
    /**
     * It is listed under this group's banner, but its literal starts with "cmcc_" rather than
     * "bdoff_" and switches to camelCase in "useSms".
     */
    String CONFIG_KEY_CMCC_USESMS = "cmcc_useSms";

    /**********************jinli的配置***********************************/
    /**
     * jinli的apikey
     */
    String CONFIG_KEY_JINLI_APIKEY = "jinli_apikey";
    /**
     * Like the apikey entry above, this holds only the name of a setting; the key material itself
     * is stored under this name in configuration, not in this interface.
     */
    String CONFIG_KEY_JINLI_PRIVATEKEY = "jinli_privatekey";
    String CONFIG_KEY_JINLI_PAY_TYPE = "jinli_pay_type";

    /**********************乐视的配置***********************************/
    String CONFIG_KEY_LETV_APPID = "letv_appid";
    /**
     * The app key literal here and in the next group is lowercase "appkey", while other groups
     * write "appKey" or "cpkey"; the three spellings are different keys to any case-sensitive
     * lookup.
     */
    String CONFIG_KEY_LETV_APPKEY = "letv_appkey";

    /**********************魅族的配置***********************************/
    String CONFIG_KEY_MEIZU_APPID = "meizu_appid";
    String CONFIG_KEY_MEIZU_APPKEY = "meizu_appkey";

    /**********************百度91的配置***********************************/
    /**
     * 百度91的appid
     */
    String CONFIG_KEY_BAIDU91_APP_ID = "baidu91_appid";
    String CONFIG_KEY_BAIDU91_APP_KEY = "baidu91_appkey";

    /**********************华为的配置***********************************/
    /**
     * 华为的appid
     */
    String CONFIG_KEY_HUAWEI_APPID = "huawei_appId";
    String CONFIG_KEY_HUAWEI_CPID = "huawei_cpId";
    /**
     * This is the only key in the group without the channel prefix: its literal is just
     * "payactivity", so it shares no prefix with the other six keys here.
     */
    String CONFIG_KEY_HUAWEI_PAYACTIVITY = "payactivity";
    String CONFIG_KEY_HUAWEI_PRIVATEKEYPAY = "huawei_privatekeypay";
    String CONFIG_KEY_HUAWEI_PRIVATEKEYCONS = "huawei_privatekeycons";
    String CONFIG_KEY_HUAWEI_PUBLICKEY = "huawei_publickey";
    /**
     * Several groups carry their own orientation key besides the shared CONFIG_KEY_COMMON_ORIENT:
     * this one plus CONFIG_KEY_UC_SET_ORIENT, CONFIG_KEY_4399_ORIENT, CONFIG_KEY_BDOFF_ORIENT,
     * CONFIG_KEY_BAIDU_ORIENT, CONFIG_KEY_WANDOUJIA_ORIENT, CONFIG_KEY_DUOKU_ORIENTATION and
     * CONFIG_KEY_360_SCREEN_ORIENTATION, each stored under its own literal.
     */
    String CONFIG_KEY_HUAWEI_ORIENT = "huawei_orient";

    /**********************酷派的配置************************************/
    /**
     * 酷派的appkey
     */
    String CONFIG_KEY_COOLPAD_APPKEY = "coolpad_appkey";
    /**
     * This channel has two channel-name literals, "coolpad" and "kupai", and the adapter array
     * names ChannelAdapterKupai, while these config keys use the "coolpad_" prefix.
     */
    String CONFIG_KEY_COOLPAD_APPSECRET = "coolpad_appsecret";
    String CONFIG_KEY_COOLPAD_CHANNELID = "coolpad_channelid";

    /**********************4399的配置************************************/
    /**
     * 4399的appkey
     */
    String CONFIG_KEY_4399_APPKEY = "c_4399_appkey";
    /**
     * The literal begins with "c_" ahead of the digits, unlike the constant name, so search config
     * files by "c_4399_", not "4399_".
     */
    String CONFIG_KEY_4399_ORIENT = "c_4399_orient";

    /**********************uc的配置************************************/
    /**
     * uc的cpid
     */
    String CONFIG_KEY_UC_SET_CPID = "uc_cpid";
    /**
     * The constant names carry SET but the literals do not ("uc_orient", "uc_serverid",
     * "uc_gameid"); only the carriers key below also drops SET from its constant name.
     */
    String CONFIG_KEY_UC_SET_ORIENT = "uc_orient";
    String CONFIG_KEY_UC_SET_SERVER_ID = "uc_serverid";
    String CONFIG_KEY_UC_SET_GAME_ID = "uc_gameid";
    String CONFIG_KEY_UC_USE_CARRIERS = "uc_use_carriers";


    /**********************支付***********************************/
    String CONFIG_KEY_SDK_USED_OPS = "used_drateno_ops";


    /**
     * Unlike its neighbours, this constant has no CONFIG_KEY_ prefix and its literal is
     * PascalCase, yet it is a plain string like every other field here.
     */
    String API_SERVER_DEV = "APIServerDev";

    /**
     * These literals are upper snake case, a third key style besides camelCase and lower snake
     * case in this interface, so "channel_code_publish" would not match them.
     */
    String CONFIG_KEY_SDK_CHANNEL_CODE_PUBLISH = "CHANNEL_CODE_PUBLISH";
    String CONFIG_KEY_SDK_CHANNEL_CODE_DMP = "CHANNEL_CODE_DMP";
    /**
     * DMP的umengkey
     */
    String CONFIG_KEY_PUBLISH_DMP_KEY_UMENG_APPKEY = "dmp_key_umeng_appkey";
    String CONFIG_KEY_PUBLISH_DMP_KEY_UMENG_CHANNEL = "dmp_key_umeng_channel";
    /**
     * DMP的是否引入Umeng
     */
    String CONFIG_KEY_PUBLISH_DMP_IMPORT_UMENG = "dmp_import_umeng";
    /**
     * Each service in this section follows one pattern: one or two dmp_key_<service>_* literals
     * for its values and one dmp_import_<service> switch; the ad variant of the second service
     * adds "_ad" to both its keys and its switch.
     */
    String CONFIG_KEY_PUBLISH_DMP_KEY_TALKINGDATA_APPID = "dmp_key_talkingdata_appid";
    String CONFIG_KEY_PUBLISH_DMP_KEY_TALKINGDATA_CHANNELID = "dmp_key_talkingdata_channelid";
    String CONFIG_KEY_PUBLISH_DMP_IMPORT_TALKINGDATA = "dmp_import_talkingdata";
    String CONFIG_KEY_PUBLISH_DMP_KEY_TALKINGDATA_AD_APPID = "dmp_key_talkingdata_ad_appid";
    String CONFIG_KEY_PUBLISH_DMP_KEY_TALKINGDATA_AD_CHANNELID = "dmp_key_talkingdata_ad_channelid";
    String CONFIG_KEY_PUBLISH_DMP_IMPORT_TALKINGDATA_AD = "dmp_import_talkingdata_ad";
    String CONFIG_KEY_PUBLISH_DMP_KEY_TONGRD_APPKEY = "dmp_key_tongrd_appkey";
    /**
     * The last service has a single dmp_key_ literal, so its switch follows just one key.
     */
    String CONFIG_KEY_PUBLISH_DMP_IMPORT_TONGRD = "dmp_import_tongrd";


}
