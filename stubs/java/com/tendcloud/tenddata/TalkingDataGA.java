/*
 * Stand-in for the TalkingData game analytics SDK, which cannot be had here. Only the members that
 * this project calls, written from those callers. Every call is recorded in TalkingDataGA.records
 * so that a run or a test can see what arrived.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TalkingDataGA {

	/** One line per call, in order, e.g. "onEvent Level_Start {pack=1}". */
	public static final List<String> records = new ArrayList<String>();

	private static String appId;

	/**
	 * Kept in memory only; the real SDK sends to its servers.
	 */
	static void record(String line) {
		records.add(line);
	}

	public static void init(Context context, String id, String channelId) {
		appId = id;
		record("init " + id + " " + channelId);
	}

	public static void onResume(Activity activity) {
		record("onResume");
	}

	public static void onPause(Activity activity) {
		record("onPause");
	}

	/** Events before init are dropped, as the SDK has no app id to send them under. */
	public static void onEvent(String eventId, Map<String, Object> map) {
		if (appId == null) {
			return;
		}
		record("onEvent " + eventId + " " + new TreeMap<String, Object>(map));
	}
}
