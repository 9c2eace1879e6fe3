/*
 * Defines the base interstitial provider: bit flags for ad kinds, default methods that report
 * availability and successful shows, native callbacks into the game, and a stored on/off switch
 * for ads. Subclasses override the provider methods. The ad switch lives in a private
 * SharedPreferences file, reached through whichever getPreferences overload matches the activity
 * type.
 */
package com.zaldelix.zframework.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.zaldelix.zframework.ZActivities;

public class ZAdInterstitial {
	/**
	 * ALL sets all three kind bits (1|2|4 = 7), while AD_ANY covers only the two ad bits (1|2 = 3)
	 * and leaves out DAILYGIFT.
	 */
	public static final int ALL = 0x7;
	public static final int NONE = 0x0;
	public static final int AD_INTERSTITIAL = 0x1;
	public static final int AD_VIDEO = 0x2;
	public static final int AD_ANY = AD_INTERSTITIAL | AD_VIDEO;
	public static final int DAILYGIFT = 0x4;
	
	public int kind;
	protected Activity activity;
	
	public void setup(){ return; }
	public String name() { return ""; }
	public boolean isAvailable(int kind) { return true; }
	public boolean isAvailable() { return true; }
	public boolean show(int origin_kind,boolean fullscreen_needed) {
		return true;
	}
	
	public boolean showSpecific(String name,boolean fullscreen_needed) {
		return true;
	}
	
	
	public boolean removeInterstitial(String name) {
		return false;
		
	}
	
	protected native void nativeOnPresent(int t);
	protected native void nativeOnDismiss(int t);
	
	protected native void nativeStaticShown();
	protected native void nativeVideoShown(float fraction);
	
	native void nativeResumeGameAfterShow(int kind);
    
	public void doResumeAfterShow()
	{
		// Passes this instance's kind field to the native side; a kind that was never set reaches
		// native code as 0, the NONE value.
		this.nativeResumeGameAfterShow(this.kind);
	}
	
	private static final String AD_PREFS = "ZFRAMEWORK_AD_PREFS";
	private static final String AD_ENABLED = "ad_enabled";
	
	private static SharedPreferences getPreferences(ZActivities activity)
	{
		return activity.getSharedPreferences(AD_PREFS,Context.MODE_PRIVATE);
	}
	
	private static SharedPreferences getPreferences(Activity activity)
	{
		return ZActivities.getSharedPreferences(activity,AD_PREFS,Context.MODE_PRIVATE);
	}
	
	public static void disableAds(ZActivities activity)
	{
		SharedPreferences preferences = getPreferences(activity);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean(AD_ENABLED,false);
		// apply writes to disk asynchronously but updates the in-memory preferences at once, so a
		// following isAdEnabled in the same process already sees the new value.
		edit.apply();
	}

	public static void enableAds(ZActivities activity)
	{
		SharedPreferences preferences = getPreferences(activity);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean(AD_ENABLED,true);
		edit.apply();
	}
	
	public static boolean isAdEnabled(ZActivities activity)
	{
		SharedPreferences preferences = getPreferences(activity);

		// Defaults to true, so ads stay enabled until disableAds has stored false.
		return preferences.getBoolean(AD_ENABLED,true);
	}
	public static boolean isAdEnabled(Activity activity)
	{
		SharedPreferences preferences = getPreferences(activity);

		return preferences.getBoolean(AD_ENABLED,true);
	}

	
}
