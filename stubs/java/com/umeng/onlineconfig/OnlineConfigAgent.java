/*
 * Stand-in for the UMeng online-parameter service, which cannot be had here. Only the members that
 * this project calls, written from those callers.
 */
package com.umeng.onlineconfig;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Online parameters, set on the analytics server's console. Here the server is the map
 * {@link #served}, filled by a run or a test; updateOnlineConfig takes its current values, and
 * getConfigParams answers from what was last taken (null for a key never served).
 */
public class OnlineConfigAgent {

	private static OnlineConfigAgent instance;

	/** What the server would serve. */
	public static final Map<String, String> served = new HashMap<String, String>();

	private final Map<String, String> params = new HashMap<String, String>();

	public static OnlineConfigAgent getInstance() {
		if (instance == null) {
			instance = new OnlineConfigAgent();
		}
		return instance;
	}

	/**
	 * Copies served at once; the UMeng service fetches over the network.
	 */
	public void updateOnlineConfig(Context context) {
		params.clear();
		params.putAll(served);
	}

	public String getConfigParams(Context context, String key) {
		return params.get(key);
	}
}
