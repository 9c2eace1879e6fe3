/*
 * Static bridge from the game's activity lifecycle to the shared Yodo1AnalyticsManager. Each
 * method forwards the activity to the matching manager call, and create is the only one that
 * passes the setting.
 */
package com.drateno.android.dmp.gameinterface;

import android.app.Activity;

import com.drateno.android.dmp.Yodo1AnalyticsManager;
import com.drateno.android.dmp.Yodo1AnalyticsManager.Yodo1DMPSetting;

/**
 * 统计模块的接口, 游戏在对应的生命周期中调用
 *
 */
public class Yodo1GameInterfaceForDMP {

	public static void create(Activity activity, Yodo1DMPSetting setting) {
		Yodo1AnalyticsManager.getInstance().initWithAnalytics(activity, setting);
	}

	public static void onResume(Activity activity) {
		Yodo1AnalyticsManager.getInstance().onResume(activity);
	}

	public static void onPause(Activity activity) {
		Yodo1AnalyticsManager.getInstance().onPause(activity);
	}

	public static void onDestory(Activity activity) {
		Yodo1AnalyticsManager.getInstance().onDestory(activity);
	}
}
