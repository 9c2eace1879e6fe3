/*
 * Holds a single pending event id in a static field that every dispatcher instance shares, and
 * each addEvent overwrites it. For example, addEvent(3), then addEvent(5), then getNextEvent(true)
 * returns 5 and leaves 0.
 */
package com.zaldelix.zframework;

import android.content.Context;

import com.zaldelix.zframework.utils.ZLog;

public class ZEventDispatcher{
	private Context context;

	/**
	 * 0 is both the value before any event is added and what clearEvent writes.
	 */
	private static int event;
	
	public ZEventDispatcher(Context context) {
		this.context = context;
	}
	
	public void clearEvent(){
		ZLog.i("Event Dispatcher","event cleared");
		event = 0;
	}
	
	public int getNextEvent(boolean clearAfterRead){
		int returnedEvent = event;
		ZLog.i("Event Dispatcher","event id read: " + returnedEvent);
		if(clearAfterRead==true)clearEvent();
		return returnedEvent;
	}
	
	public void addEvent(int eventId){
		event = eventId;
		ZLog.i("Event Dispatcher","event added: " + eventId);
	}

}
