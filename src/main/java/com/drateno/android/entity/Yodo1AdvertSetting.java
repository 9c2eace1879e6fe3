/*
 * Immutable holder for one ad channel code, which only the constructor sets.
 */
package com.drateno.android.entity;

/**
 * 广告配置: 使用的广告渠道代码
 */
public class Yodo1AdvertSetting {

	private String advertCode;

	public Yodo1AdvertSetting(String advertCode) {
		this.advertCode = advertCode;
	}

	public String getAdvertCode() {
		return advertCode;
	}
}
