/*
 * Callback with two outcomes: onSuccess receives a Yodo1PayInfo, while onFailed receives an int
 * code, normally one of the constants below, and a message.
 */
package com.drateno.android.sdk.entity;

public interface Yodo1MissOrderCallback {

	public static final int CODE_FAILED_REQUEST_ERROR = 0;// 请求出错，包括网络问题，服务不可用等
	public static final int CODE_FAILED_JSONDATA_ERROR = 99; // 参数错误
	public static final int CODE_FAILED_NOT_EXIST_ORDER = 101; // 不存在的订单信息，此情况下，可以引导用户去重新购买。

	public void onSuccess(Yodo1PayInfo payInfo);

	public void onFailed(int code, String msg);
}
