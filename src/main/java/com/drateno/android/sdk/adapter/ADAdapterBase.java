/*
 * Default ad adapter whose application-start hook does nothing.
 */
package com.drateno.android.sdk.adapter;

import android.app.Application;

/**
 * 渠道广告Adapter, 默认什么也不做
 */
public class ADAdapterBase {

	public void onApplicationCreate(Application context) {
	}
}
