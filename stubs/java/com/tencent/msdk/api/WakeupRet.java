/*
 * Stand-in for the Tencent MSDK sign-in platform, which cannot be had here. Only the members that
 * this project calls, written from those callers.
 */
package com.tencent.msdk.api;

/**
 * A wake-up from the QQ or WeChat client.
 */
public class WakeupRet {
	public int flag;
	public String desc = "";
	public int platform;
}
