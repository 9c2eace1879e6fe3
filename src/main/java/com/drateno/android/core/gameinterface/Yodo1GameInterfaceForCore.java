/*
 * Gives the app a start-up hook for the core module, taking the Application and a debug flag, and
 * keeps neither.
 */
package com.drateno.android.core.gameinterface;

import android.app.Application;

/**
 * Core模块的接口: 在Application创建时调用. 这个版本中没有模块读取Core的应用和Debug设置, 所以不保存它们.
 *
 */
public class Yodo1GameInterfaceForCore {

	public static void create(Application app, Yodo1CoreSetting coreSetting) {
	}

	public static class Yodo1CoreSetting {
		public Yodo1CoreSetting(boolean debug) {
		}
	}
}
