/*
 * Starts SDK setup through Yodo1Game when the app process creates its Application.
 */
package com.drateno.android.sdk;

import android.app.Application;

/**
 * Ops 对外的Application类，创建时初始化Yodo1Game
 */
public class Yodo1Application extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Yodo1Game.getInstance().createApp(this);
	}
	
	
}
