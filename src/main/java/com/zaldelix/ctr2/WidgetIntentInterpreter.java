/*
 * Keeps a static table linking event numbers 1 to 5 to command names such as "SHOWMAP", and
 * implements the intent-interpreter callbacks with fixed results that do not depend on their
 * arguments.
 */
package com.zaldelix.ctr2;

import android.content.Intent;

import com.zaldelix.zframework.AbstractIntentInterpreter;

import java.util.HashMap;
import java.util.Map;

public class WidgetIntentInterpreter extends AbstractIntentInterpreter {
	private static final Map<Integer, String> eventMap = new HashMap<Integer, String>() {{
		put(1, "SHOWMAP");
		put(2, "SHOWACHIEVEMENTS");
		put(3, "SHOWSTOREHINTS");
		put(4, "SHOWSTOREBOMBS");
		put(5, "SHOWSTORETELEPORTS");
	}};
	
	@Override
	public int processIntent(Intent intent) {
		return 0;
	}

	@Override
	public int getIdForString(String s) {
		return 0;
	}
	
	@Override
	public String getStringForId(int i) {
		return "";
	}

}
