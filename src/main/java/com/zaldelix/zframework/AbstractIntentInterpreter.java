package com.zaldelix.zframework;

import android.content.Intent;

/**
 * Turns an intent that started or reached the game into the id of the view it asks for; the
 * activity queues that id as an event for the engine.
 */
public abstract class AbstractIntentInterpreter {
	/**
	 * Returns the event id the intent asks for, 0 for none.
	 */
	public abstract int processIntent(Intent intent);

	public abstract int getIdForString(String s);

	public abstract String getStringForId(int i);
}
