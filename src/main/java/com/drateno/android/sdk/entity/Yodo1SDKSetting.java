/*
 * Immutable start-up parameters: game type, app key and region code, all fixed in the constructor.
 */
package com.drateno.android.sdk.entity;

/**
 * SDK初始化参数
 *
 */
public class Yodo1SDKSetting {

	private GameType gameType;
	private String appkey;
	private String regionCode;

	public Yodo1SDKSetting(GameType gameType, String appkey, String regionCode) {
		this.gameType = gameType;
		this.appkey = appkey;
		this.regionCode = regionCode;
	}

	public GameType getGameType() {
		return gameType;
	}

	public String getAppkey() {
		return appkey;
	}

	public String getRegionCode() {
		return regionCode;
	}

	// 单机 / 网游
	public enum GameType {
		OFFLINE, ONLINE
	}
}
