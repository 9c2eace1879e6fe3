/*
 * Stand-in for the Tencent MSDK sign-in platform, which cannot be had here. Only the members that
 * this project calls, written from those callers.
 */
package com.tencent.msdk.consts;

/**
 * Sign-in platforms; val() is the number carried in LoginRet.platform.
 */
public enum EPlatform {
	ePlatform_None(0), ePlatform_Weixin(1), ePlatform_QQ(2);

	private final int val;

	EPlatform(int val) {
		this.val = val;
	}

	public int val() {
		return val;
	}
}
