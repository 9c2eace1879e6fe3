/*
 * Stand-in for the UMeng game analytics SDK, which cannot be had here. Only the members that this
 * project calls, written from those callers.
 * Every call is recorded in UMGameAgent.records so that a run or a test can see what arrived.
 */
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public class UMGameAgent {

	/** One line per call, in order, e.g. "onEvent Level_Start {pack=1}". */
	public static final List<String> records = new ArrayList<String>();

	private static boolean initialized;

	/**
	 * Kept in memory only; the UMeng SDK sends its events to its servers instead.
	 */
	private static void record(String line) {
		records.add(line);
	}

	public static void init(Context context) {
		initialized = true;
		record("init");
	}

	public static void setDebugMode(boolean debug) {
		record("setDebugMode " + debug);
	}

	public static void onResume(Context context) {
		record("onResume");
	}

	public static void onPause(Context context) {
		record("onPause");
	}

	public static void onKillProcess(Context context) {
		record("onKillProcess");
	}

	/** Events before init are dropped, as the agent has no session to send them in. */
	public static void onEvent(Context context, String eventId, HashMap<String, String> map) {
		if (initialized) {
			record("onEvent " + eventId + " " + new TreeMap<String, String>(map));
		}
	}

	public static void onEvent(Context context, String eventId) {
		if (initialized) {
			record("onEvent " + eventId);
		}
	}

	public static void startLevel(String level) {
		record("startLevel " + level);
	}

	public static void finishLevel(String level) {
		record("finishLevel " + level);
	}

	public static void failLevel(String level) {
		record("failLevel " + level);
	}

	public static void onProfileSignIn(String uid) {
		record("signIn " + uid);
	}

	public static void onProfileSignIn(String provider, String uid) {
		record("signIn " + provider + " " + uid);
	}

	public static void onProfileSignOff() {
		record("signOff");
	}

	public static void setPlayerLevel(int level) {
		record("playerLevel " + level);
	}

	public static void pay(double cash, double coin, int source) {
		record("pay " + cash + " " + coin + " " + source);
	}

	public static void bonus(double coin, int trigger) {
		record("bonus " + coin + " " + trigger);
	}

	public static void buy(String item, int number, double price) {
		record("buy " + item + " " + number + " " + price);
	}

	public static void use(String item, int number, double price) {
		record("use " + item + " " + number + " " + price);
	}

	public static void updateOnlineConfig(Context context) {
		OnlineConfigAgent.getInstance().updateOnlineConfig(context);
	}

	public static String getConfigParams(Context context, String key) {
		return OnlineConfigAgent.getInstance().getConfigParams(context, key);
	}
}
