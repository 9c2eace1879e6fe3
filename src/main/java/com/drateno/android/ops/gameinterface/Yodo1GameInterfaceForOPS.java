/*
 * Hands the game's app key, region code and publish channel code to the shared Yodo1OPSBuilder
 * instance.
 */
package com.drateno.android.ops.gameinterface;

import android.content.Context;

import com.drateno.android.ops.net.Yodo1OPSBuilder;

/**
 * OPS平台的接口
 *
 */
public class Yodo1GameInterfaceForOPS {

	public static void create(Context context, String gameAppKey, String gameRegionCode, String gamePublishChannelCode) {
		Yodo1OPSBuilder.getInstance().create(context, gameAppKey, gameRegionCode, gamePublishChannelCode);
	}
}
