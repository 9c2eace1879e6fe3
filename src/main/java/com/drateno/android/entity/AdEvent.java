package com.drateno.android.entity;

/**
 * 广告事件
 */
public enum AdEvent {
	// 广告已显示
	DISPLAY,
	// 广告已结束（关闭）
	FINISH
}
