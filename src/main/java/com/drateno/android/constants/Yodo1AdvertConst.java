/*
 * Holds the advert plugin class names and the string keys and values the advert code shares.
 * AdvertFactory prefixes each PLUGIN_NAMES entry with com.drateno.plugin.ad. and instantiates it
 * by reflection once, when its singleton is first built. It silently drops any name that fails to
 * load, so a listed plugin may simply be absent. getAdvertAdapter then returns the loaded adapter
 * whose getAdvertCode equals the requested code exactly, case included. The other constants are
 * plain strings with no logic here.
 */
package com.drateno.android.constants;

/**
 * 广告的常量
 * 
 */
public class Yodo1AdvertConst {

	// 广告插件类名
	public static final String[] PLUGIN_NAMES = {
			"AdvertAdapterJinli", "AdvertAdapterBaidu",
			"AdvertAdapterChance","AdvertAdapterXiaomi"};

	// 广告代码
	public static final String CODE_JINLI = "jinli";
	/**
	 * These codes are compared with equals, so each must match an adapter's getAdvertCode
	 * character for character. A code with no loaded adapter makes the factory log an error and
	 * return null; for example, "Baidu" would not match "baidu".
	 */
	public static final String CODE_BAIDU = "baidu";
	public static final String CODE_CHANCE = "chance";
	public static final String CODE_XIAOMI = "xiaomi";

	// 1. Advert

	// 使用哪个广告插件 ，动态的 标签
	public static final String KEY_USED_ADVERT_CODE = "used_advert_code";

	public static final String KEY_JINLI_APPID = "ad_jinli_appid"; // applicationId

	public static final String KEY_JINLI_POSID_APPWALL = "ad_jinli_posid_appwall"; // appwallid

	public static final String KEY_JINLI_POSID_BANNER = "ad_jinli_posid_banner"; // bannerid
																					
	public static final String KEY_JINLI_POSID_INSERT = "ad_jinli_posid_insert"; // interstitialid

	public static final String KEY_JINLI_POSID_GRIDWALL = "ad_jinli_posid_gridwall"; // gridwallid

	public static final String KEY_JINLI_POSID_SPLASH = "ad_jinli_posid_splash"; // splashid
																					

	public static final String KEY_BAIDU_APPID = "ad_baidu_appid"; // appid

	public static final String KEY_BAIDU_AUID = "ad_baidu_auid"; // auid
	


	public static final String KEY_CHANCE_PUBLISHERID = "ad_chance_publisherid"; // 开发者ID

	public static final String KEY_CHANCE_APPWALLID = "ad_chance_appwallid"; // 应用墙ID

	public static final String KEY_CHANCE_INTERSTITIALID = "ad_chance_interstitialid"; // 插屏ID

	public static final String KEY_CHANCE_BANNERID = "ad_chance_bannerid"; // BannerID

	public static final String KEY_CHANCE_MOREGAMEID = "ad_chance_moregameid"; // MoreGameID


	//小米广告参数
	public static final String KEY_XIAOMI_INTERSTITIAL_ID = "ad_mi_interstitial_id"; //插屏广告ID
	
	public static final String KEY_XIAOMI_VIDEO_ID = "ad_mi_video_id"; //视频广告ID

	// 2. DMP

	public static final String DMP_LABEL_KEY_FROM = "From_";

	public static final String DMP_LABEL_VALUE_SUCCESS = "success";
	public static final String DMP_LABEL_VALUE_FAILED = "failed";
	public static final String DMP_LABEL_VALUE_CALL = "call";
	/**
	 * The event names come in Call and Result pairs, one pair for interstitial and one for banner,
	 * alongside the success, failed and call label values above.
	 */
	public static final String DMP_KEY_SHOW_INTERSTITIAL_CALL = "Interstitial_Show_Call";
	public static final String DMP_KEY_SHOW_INTERSTITIAL_RESULT = "Interstitial_Show_Result";
	public static final String DMP_KEY_SHOW_BANNER_CALL = "Banner_Show_Call";
	public static final String DMP_KEY_SHOW_BANNER_RESULT = "Banner_Show_Result";

}
