/*
 * Hands the application to the game SDK at process start, before any activity runs, and logs when
 * the system reports low memory.
 */
package com.zaldelix.zframework;

import android.app.Application;

import com.drateno.android.sdk.Yodo1Game;
import com.zaldelix.zframework.utils.ZLog;

public class ZApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Yodo1Game.getInstance().createApp(this);
    }

    @Override
    public void onLowMemory() {
    	super.onLowMemory();
    	ZLog.i("ZApplication", "WARNING: MEMORY IS LOW");
    }
}
