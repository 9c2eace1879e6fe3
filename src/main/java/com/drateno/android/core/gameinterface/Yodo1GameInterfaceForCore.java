package com.drateno.android.core.gameinterface;

import android.app.Application;

/**
 * Core模块的接口: 在Application创建时保存应用和Debug设置
 *
 */
public class Yodo1GameInterfaceForCore {

	private static Application application;
	private static Yodo1CoreSetting setting;

	public static void create(Application app, Yodo1CoreSetting coreSetting) {
		application = app;
		setting = coreSetting;
	}

	public static class Yodo1CoreSetting {
		private boolean debug;

		public Yodo1CoreSetting(boolean debug) {
			this.debug = debug;
		}
	}
}
