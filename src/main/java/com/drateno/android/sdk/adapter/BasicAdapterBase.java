/*
 * Default channel adapter for activity lifecycle and splash callbacks. Every hook is empty, so a
 * channel subclass overrides only the ones it uses.
 */
package com.drateno.android.sdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 渠道基础Adapter: 生命周期回调默认什么也不做
 */
public class BasicAdapterBase {

	public void initOnApplicationCreate(Context context) {
	}

	public void onCreate(Activity activity) {
	}

	public void onStart(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void onNewIntent(Activity activity, Intent intent) {
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	public void onCreateForSplash(Activity activity) {
	}

	public void onNewIntentForSplash(Activity activity, Intent intent) {
	}

	/**
	 * 渠道没有自己的音乐设置时, 背景音乐开启
	 */
	public boolean isMusicEnabled(Activity activity) {
		return true;
	}

	/**
	 * 支付渠道号, 渠道Adapter给出自己的代码
	 */
	public String getChannelCode() {
		// An empty string, not null, stands for a channel that gives no code.
		return "";
	}
}
