/*
 * Static wrapper that forwards activity lifecycle events to the Umeng game analytics agent and
 * reads its online configuration values, which are refreshed on every resume.
 */
package com.drateno.sdk.game.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.game.UMGameAgent;

public class YgAnalytics {

	public static void onCreate(Context context) {
		UMGameAgent.init(context);		
	}
	
	public static void onResume(Context context) {
		UMGameAgent.onResume(context);
		UMGameAgent.updateOnlineConfig(context);
	}
	
	public static void onPause(Context context) {
		UMGameAgent.onPause(context);
	}
	
	public static String getOnLineConfig(Context cxt,String key) {
		// A null key returns null without querying the agent.
		String value=null;
		if(key!=null)
		{
			value=UMGameAgent.getConfigParams(cxt, key);
			Log.i("umeng", "key=="+key+"   value=="+value);
		}
		return value;
	}

}
