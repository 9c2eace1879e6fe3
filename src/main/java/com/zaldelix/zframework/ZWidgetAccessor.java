/*
 * Holds a context and an intent interpreter set after construction; its widget update calls accept
 * their arguments and do nothing with them.
 */
package com.zaldelix.zframework;

import android.content.Context;

public class ZWidgetAccessor {
	AbstractIntentInterpreter intentInterpreter;
	private Context context;
	
	public ZWidgetAccessor(Context context) {
		this.context = context;
	}
	
	public void setIntentInterpreter(AbstractIntentInterpreter intentInterpreter){
		this.intentInterpreter = intentInterpreter;
	}
	
	public void startUpdate(){
	}
	public void setProperty(String imageLocation,String primaryText,String secondaryText,String tertiaryText,boolean starter, int intMeta){
	}
	public void finishUpdate(){
	}
}
