/*
 * Analytics front end that takes part in the app lifecycle, though its lifecycle hooks do nothing.
 * The constructor fills a JSON object of base properties from the system info and keeps the
 * preferences for option lookups. initEnum stores the three network ids, and logEvent forwards
 * events with or without parameters.
 */
package com.zaldelix.zframework;

import android.content.Context;

import com.drateno.android.dmp.Yodo1Analytics;
import com.zaldelix.zframework.utils.ZLog;
import com.zaldelix.zframework.utils.ZUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Events go on to the SDK analytics (Yodo1Analytics) whatever networks are asked for; the other
 * tracking methods only write to the log. The network ids are kept for callers to pass back.
 */
public class ZAnalytics implements ZLifecycle {

	protected String TAG = "Analytics";
	protected Context app;
	protected ZPreferences prefs;
	protected int FLURRY;
	protected int MIXPANEL;
	protected int PIXAPI;
	
	/**
	 * Filled once in the constructor; if a put throws, the exception is printed and the keys after
	 * the failing one are not added.
	 */
	protected JSONObject superprops = new JSONObject();
	
	private ThreadPoolExecutor longFunctionsExecutor = ZUtils
			.executor(1, 1);
	
	public ZAnalytics(Context app, ZSystemInfo info, ZPreferences prefs) {
		this.app = app;
		this.prefs = prefs;
		try{
			superprops.put("app", "Cut the Rope 2");
			superprops.put("package", info.getPackageName());
			superprops.put("version", info.getAppVersion());
			superprops.put("market", "nomarket");

		}catch (JSONException e){
			e.printStackTrace();
		}
	}

	/**
	 * Reads a string setting by key from the preferences passed to the constructor.
	 */
	String getOption(String key){
		return prefs.getStringForKey(key);
	}
	
	public void onStart() {
	}

	public void onStop() {
	}

	@Override
	public void zOnResume() {
	}

	@Override
	public void zOnPause() {
	}

	@Override
	public void zOnDestroy() {
	}
 
	/**
	 * Until this is called, all three ids are 0.
	 */
	public void initEnum(int flurry, int mixpanel, int pixapi){
		FLURRY = flurry;
		MIXPANEL = mixpanel;
		PIXAPI = pixapi;
	}
	
	public void logEvent(String event, int networks) {
		ZLog.i(TAG, "Event faired: " + event);
		Yodo1Analytics.eventAnalytics(event, null);
	}

	public void logEvent(String event, Map<String, String> options,
			int networks) {
		ZLog.i(TAG, "Event logged (with params): " + event);
		// The options are copied into a HashMap with Object values because that is the type the
		// SDK takes; a null options map would fail in the copy.
		Yodo1Analytics.eventAnalytics(event, new HashMap<String, Object>(options));
	}
	
	public void trackPayment(Map<String, String> params, Map<String, String> options){
		// do nothing here
	}
	
	public void setProperty(String property, String value) {
		ZLog.i(TAG, "Property set: " + property + " = " + value);
	}
	
	public void incrementProperty(String key, int val) {
		ZLog.i(TAG, "Property incremented: " + key + " += " + val);
	}
}
