/*
 * Holds the analytics configuration in one shared instance: per-platform linked-in and in-use
 * flags, platform keys and the environment-check result. Callers read and write it only through
 * plain getters and setters. Nothing here validates the values or ties the two flag sets together.
 */
package com.drateno.android.dmp;

/**
 * 统计配置: 引入了哪些统计平台(import), 哪些正在使用(use), 各平台的key, 以及运行环境检查结果.
 * 平台默认在使用, 可由Yodo1Analytics.setEnable关闭.
 */
public class Yodo1AnalyticsBuilder {

	/**
	 * Created on the first getInstance call. Every later call returns this same object, so
	 * settings made by one caller are seen by all.
	 */
	private static Yodo1AnalyticsBuilder instance;

	/**
	 * Import flags start false, so a platform counts as absent until a setter marks it.
	 */
	private boolean importUmeng = false;
	private boolean importTalkingdata = false;
	private boolean importTDGAAD = false;
	private boolean importTongrd = false;

	/**
	 * Use flags start true and are independent of the import flags. Turning one off leaves the
	 * matching import flag as it was.
	 */
	private boolean useUmeng = true;
	private boolean useTalkingdata = true;
	private boolean useTDGAAD = true;
	private boolean useTongrd = true;

	/**
	 * The keys stay null until set; no default is supplied.
	 */
	private String key_talkingdata_appid;
	private String key_talkingdata_channelid;
	private String key_tdga_ad_appid;
	private String key_tdga_ad_channelid;
	private String key_tongrd_appkey;

	// 运行环境检查结果, 检查之前为false
	private boolean checkFlag = false;

	/**
	 * A private constructor leaves getInstance as the only way to obtain the object.
	 */
	private Yodo1AnalyticsBuilder() {
	}

	public static Yodo1AnalyticsBuilder getInstance() {
		if (instance == null) {
			instance = new Yodo1AnalyticsBuilder();
		}
		return instance;
	}

	public boolean isImportUmeng() { return importUmeng; }
	public void setImportUmeng(boolean value) { importUmeng = value; }
	public boolean isImportTalkingdata() { return importTalkingdata; }
	public void setImportTalkingdata(boolean value) { importTalkingdata = value; }
	public boolean isImportTDGAAD() { return importTDGAAD; }
	public void setImportTDGAAD(boolean value) { importTDGAAD = value; }
	public boolean isImportTongrd() { return importTongrd; }
	public void setImportTongrd(boolean value) { importTongrd = value; }

	public boolean isUseUmeng() { return useUmeng; }
	public void setUseUmeng(boolean value) { useUmeng = value; }
	public boolean isUseTalkingdata() { return useTalkingdata; }
	public void setUseTalkingdata(boolean value) { useTalkingdata = value; }
	public boolean isUseTDGAAD() { return useTDGAAD; }
	public void setUseTDGAAD(boolean value) { useTDGAAD = value; }
	public boolean isUseTongrd() { return useTongrd; }
	public void setUseTongrd(boolean value) { useTongrd = value; }

	public String getKey_talkingdata_appid() { return key_talkingdata_appid; }
	public void setKey_talkingdata_appid(String value) { key_talkingdata_appid = value; }
	public String getKey_talkingdata_channelid() { return key_talkingdata_channelid; }
	public void setKey_talkingdata_channelid(String value) { key_talkingdata_channelid = value; }
	public String getKey_tdga_ad_appid() { return key_tdga_ad_appid; }
	public void setKey_tdga_ad_appid(String value) { key_tdga_ad_appid = value; }
	public String getKey_tdga_ad_channelid() { return key_tdga_ad_channelid; }
	public void setKey_tdga_ad_channelid(String value) { key_tdga_ad_channelid = value; }
	public String getKey_tongrd_appkey() { return key_tongrd_appkey; }
	public void setKey_tongrd_appkey(String value) { key_tongrd_appkey = value; }

	public boolean isCheckFlag() { return checkFlag; }
	public void setCheckFlag(boolean value) { checkFlag = value; }

	// 统计平台
	public enum DMPType {
		/**
		 * Four platforms. UMeng has no key field in this class, while each of the other three has
		 * at least one.
		 */
		UMeng, Tongrd, TalkingData, TalkingDataAdTrack
	}
}
