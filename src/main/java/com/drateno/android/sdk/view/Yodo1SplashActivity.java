/*
 * Runs a timed splash sequence before launching the game's main activity. onCreate builds a black
 * full-screen frame, and unless Yodo1Builder's splashIsLaunch flag is set with no saved state,
 * init reads a SplashSetting and starts a background polling thread. Every 50 ms tick, that thread
 * adds to threadTime and calls dealLoop once threadTime reaches showtime. dealLoop advances step,
 * posts the enabled logo to the UI thread for its display time, and on the final step stops the
 * timer and shows a splash ad. Any ad event other than DISPLAY, and any ad error, launch the class
 * named by the mainClassName config parameter.
 */
package com.drateno.android.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.drateno.android.advert.Yodo1Advert;
import com.drateno.android.advert.Yodo1AdvertCallback;
import com.drateno.android.core.utils.RR;
import com.drateno.android.core.utils.YLog;
import com.drateno.android.entity.AdError;
import com.drateno.android.entity.AdEvent;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.Yodo1GameUtils;
import com.drateno.android.sdk.adapter.ChannelAdapterFactory;

/**
 * Splash sequence: an optional channel logo, then an optional Drateno logo, then a splash ad, then
 * the configured main activity.
 */
public class Yodo1SplashActivity extends Activity {

	//===========time config ,unit is millisecond =======
	private final static long TIMER_INTERVAL = 50;// run loop time
	/**
	 * How long each logo step lasts. dealLoop copies the value into showtime for the step it
	 * starts.
	 */
	private final static long TIME_SHOW_CHANNEL_LOGO = 1500;
	private final static long TIME_SHOW_DRATENO_LOGO = 2500;

	// step flag
	private final static int STEP_CHANNEL_LOGO = 1;
	private final static int STEP_DRATENO_LOGO = 2;
	/**
	 * step starts at 0, so the first dealLoop call moves it to STEP_CHANNEL_LOGO.
	 */
	private final static int STEP_FINISH = 3;

	//============config fields==========
	private FrameLayout layout;
	private SplashSetting setting;
	private String mChannel; // lower-case channel name


	/**
	 * Once timerFlag is false the polling thread exits for good, because startTimer is only called
	 * from init.
	 */
	private volatile boolean timerFlag = true;
	private volatile boolean loopFlag = true;//control loop start / pause

	/**
	 * Only the polling thread changes threadTime, since dealLoop also runs on that thread.
	 */
	private long threadTime = 0; // sum time , init = 0
	/**
	 * showtime starts at 0, so on the first tick threadTime (0) >= showtime and dealLoop runs at
	 * once.
	 */
	private long showtime; //this step should show ad time.
	private int step; //this step number

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

		layout = new FrameLayout(this);
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		layout.setBackgroundColor(Color.BLACK);
		setContentView(layout);

		// The channel hook runs before the relaunch check, so it fires even when the activity
		// finishes straight away.
		ChannelAdapterFactory.getInstance().getBasicAdapter().onCreateForSplash(this);
		
		//splash already launched, skip it; a splash recreated while it runs starts over
		if(Yodo1Builder.getInstance().splashIsLaunch && savedInstanceState == null)
		{
			finish();
		}else{
			init();
			// Set after init, so a later launch with no saved state finishes at once.
			Yodo1Builder.getInstance().splashIsLaunch = true;
		}
	}

	private void init(){
		//1.get config
		getSplashConfig();

		// 2.start timer
		if(setting != null)
		{
			startTimer();
		}else
			YLog.e("Yodo1OlGameSplashActivity, dead start, not find properties ...");
	}

	private void startTimer () {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// This polling thread is driven only by the two flags. The outer loop idles in 10
				// ms sleeps while paused, and closeTimer ends it. Both flags are volatile, so the
				// thread sees the UI thread's changes.
				while (timerFlag) {
					while (loopFlag) {
						// logic step
						if (threadTime >= showtime) {
							// Timing, for example: with the channel logo enabled, the first tick
							// sets step 1 and showtime 1500. dealLoop resets threadTime to 0, and
							// 30 sleeps of 50 ms bring it to 1500, which triggers step 2.
							dealLoop();
						}

						try {
							Thread.sleep(TIMER_INTERVAL);
							threadTime += TIMER_INTERVAL;
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	// step change function
	public void dealLoop () {

		// A disabled logo step calls dealLoop again directly, so the next step starts in the same
		// tick. With both logos off, one call goes from step 1 through 2 to 3.
		step ++;
		threadTime = 0;

		switch (step) {

			case STEP_CHANNEL_LOGO:// show channel

				if(setting.showChannelLogo) {
					showtime = TIME_SHOW_CHANNEL_LOGO;
					runOnUiThread(new Runnable() {
						public void run() {
							showChannelLogo();
						}
					});

				}else
					dealLoop();
				break;
			case STEP_DRATENO_LOGO:

				if(setting.showYodo1Logo) {
					showtime = TIME_SHOW_DRATENO_LOGO;
					runOnUiThread(new Runnable() {
						public void run() {
							showYodo1Logo();
						}
					});

				}else
					dealLoop();
				break;
			case STEP_FINISH:
				// Stopping the timer before posting the ad means the thread exits after its
				// current sleep and does not call dealLoop again.
				closeTimer();
				runOnUiThread(new Runnable() {
					public void run() {
						goShowSplashAd();
					}
				});
				break;
		}
	}

	private void showChannelLogo() {
		ChannelAdapterFactory.getInstance().getUIAdapter().showChannelLogo(this, layout, getChannelName());
	}

	private void showYodo1Logo() {
		ChannelAdapterFactory.getInstance().getUIAdapter().showYodo1Logo(this, layout);
	}

	/**
	 * load ad and play
	 */
	private void goShowSplashAd(){
		Yodo1Advert.showSplashAd(this, new Yodo1AdvertCallback() {

			@Override
			public void onEvent(AdEvent event) {
			    // Only DISPLAY keeps the splash up. Every other event moves on to the main
			    // activity.
			    if(event == AdEvent.DISPLAY){
                    YLog.i("Yodo1SplashActivity, Yodo1Advert onEvent , begin play ...");
                } else {
                    goMainActivity();
                }
			}

			@Override
			public void onAdError(AdError error) {
				// Ad playback error
				if(error.mType == AdError.ErrorType.NOT_SUPPORT) {
					YLog.i("Yodo1SplashActivity,  Yodo1Advert AdError, error >>>>> " +error);
				}
				goMainActivity();
			}
		});
	}

	private void goMainActivity(){
		// The launch is posted to the UI thread whichever thread the ad callback uses.
		runOnUiThread(new Runnable() {
			public void run() {
				
				String mainClassName = setting.mainClassName;
				
				if(!TextUtils.isEmpty(setting.mainClassName))
				{
					Intent intent = new Intent();
					intent.setClassName(Yodo1SplashActivity.this, mainClassName);
					startActivity(intent);
					Yodo1SplashActivity.this.finish();
					// Called after finish so that no transition animation plays between the splash
					// and the main activity.
					clearAnimation();
				}else
				{
					YLog.e("Yodo1OlgameSplashActivity - goMainActivity() - ,error : mainClassName is null");
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing keeps the thread alive with threadTime frozen, so after onResume the current
		// logo shows for its remaining time.
		pauseTimer();
	}


	@Override
	protected void onResume() {
		super.onResume();
		restartTimer();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		closeTimer();
	}


	// get channel name
	private String getChannelName(){
		// The lower-cased name is cached. If the SDK name is null or empty, mChannel stays null
		// and the lookup is tried again on the next call.
		if(mChannel == null)
		{
			//get channel key
			String name = Yodo1Builder.getInstance().getUseSdkName();

			// get channel
			if(name !=null && name.length()>0)
			{
				mChannel = name.toLowerCase();
			}
		}
		return mChannel;
	}

	//use to get splash config
	private void getSplashConfig()
	{
		//0. get config from properties
		String mainClassName = Yodo1GameUtils.getConfigParameter("mainClassName");

		//build config
		SplashSetting splashSetting = new SplashSetting ();
		splashSetting.mainClassName = mainClassName;

		// channel logo
		if(!TextUtils.isEmpty(ChannelAdapterFactory.getInstance().getUIAdapter().getChannelLogoName(this)))
		{
			splashSetting.showChannelLogo = true ;
		}else
			splashSetting.showChannelLogo = false;

		// drateno logo
		if(ChannelAdapterFactory.getInstance().getUIAdapter().isShowYodo1Logo(this) )
		{
			splashSetting.showYodo1Logo = true;
		}else
			splashSetting.showYodo1Logo = false;

		setting = splashSetting;
	}


	private void clearAnimation(){
		// Build.VERSION.SDK is a string, so it is parsed before comparing with ECLAIR (API level
		// 5).
		if ((Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ECLAIR)) {
			overridePendingTransition(0, 0);
		} else {
			YLog.w("device os version level < 5,do not clear activity transition animation");
		}
	}

	public void restartTimer(){
		loopFlag = true;
	}

	public void closeTimer(){
		loopFlag = false;
		timerFlag = false;
	}

	public void pauseTimer(){
		loopFlag = false;
	}

	/**
	 * Builds a full-screen bitmap with a radial green gradient and the "drateno_logo" drawable
	 * centred on it.
	 */
	public static final Bitmap createYodo1Splash(Context ctx){
		Resources res = ctx.getResources();

		Bitmap logo = ((BitmapDrawable)res.getDrawable(RR.drawable(ctx, "drateno_logo"))).getBitmap();
		int screenW = res.getDisplayMetrics().widthPixels;
		int screenH = res.getDisplayMetrics().heightPixels;
		boolean isLandscape = false;
		if(screenW > screenH)
			isLandscape = true;

		int logoWidth = 0;
		if(isLandscape){
			// In landscape the logo spans two thirds of the width, for example 1920 gives 1280. In
			// portrait it is 10 px narrower than the screen, for example 1080 gives 1070.
			logoWidth = screenW * 2/3;
		} else {
			logoWidth = screenW - 10;
		}

		int sourceWidth = logo.getWidth();
		int sourceHeight = logo.getHeight();

		// The height keeps the logo's aspect ratio. For example, a 400x100 logo scaled to
		// logoWidth=1280 gives logoHeight=320.
		int logoHeight = logoWidth * sourceHeight/sourceWidth;

		logo = Bitmap.createScaledBitmap(logo, logoWidth, logoHeight, true);
		Bitmap bmp = Bitmap.createBitmap(screenW, screenH, Config.ARGB_8888);

		Paint paint = new Paint();
		paint.setAntiAlias(true);

		GradientDrawable gradient = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{0xFF345816, 0xFF20370E});
		gradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
		gradient.setSize(screenW, screenH);
		gradient.setGradientCenter(0.5f, 0.5f);
		// The radial gradient is centred on the screen, with a radius equal to the shorter side,
		// and runs from the first colour at the centre to the second colour outward.
		gradient.setGradientRadius(Math.min(screenW, screenH));


		Canvas canvas = new Canvas(bmp);


		gradient.setBounds(0, 0, screenW, screenH);



		gradient.draw(canvas);

		// Integer division centres the logo. For example, a 1920x1080 screen with a 1280x320 logo
		// draws it at (320, 380).
		canvas.drawBitmap(logo, (screenW - logo.getWidth()) / 2, (screenH - logo.getHeight()) / 2, paint);

		return bmp;
	}

	private class SplashSetting
	{
		public boolean showChannelLogo;
		public boolean showYodo1Logo;
		public String mainClassName;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ChannelAdapterFactory.getInstance().getBasicAdapter().onNewIntentForSplash(Yodo1SplashActivity.this, intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back (and Home, if it is delivered) is consumed so the user cannot leave the splash
		// sequence with those keys.
		if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME )
			return true;
		return super.onKeyDown(keyCode, event);
	}

}
