/*
 * Stand-in for the Tencent MSDK sign-in platform, which cannot be had here. Only the members that
 * this project calls, written from those callers.
 */
package com.tencent.msdk.api;

/**
 * The game's platform ids handed to WGPlatform.Initialized.
 */
public class MsdkBaseInfo {
	public String qqAppId;
	public String qqAppKey;
	public String wxAppId;
	public String msdkKey;
	public String offerId;
	public String appVersionName;
	public int appVersionCode;
}
