/*
 * Sets up an OpenGL ES 2 surface backed by the native library, builds a string-keyed registry of
 * Java services in jniManager, and relays activity events to the native renderer. Calls that touch
 * native renderer state are mostly wrapped in Runnables and handed to queueEvent, while analytics,
 * billing and push objects get pause, resume and destroy calls through the lifecycle list. The
 * renderer field is not assigned in this class, so it must be non-null before any input, lifecycle
 * or state method runs.
 */
package com.zaldelix.zframework;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.SensorEvent;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.zaldelix.zframework.ads.banner.ZAdBanner;
import com.zaldelix.zframework.ads.interstitial.CycleSwitchInterstitial;
import com.zaldelix.zframework.billing.ZBillingManager;
import com.zaldelix.zframework.billing.ZYodo1BillingManager;
import com.zaldelix.zframework.cloudstorage.ZCloudStorage;
import com.zaldelix.zframework.cloudstorage.ZFileStorage;
import com.zaldelix.zframework.font.ZFontGeneratorFactory;
import com.zaldelix.zframework.pushes.ZPushesLocalScheduler;
import com.zaldelix.zframework.pushes.ZPushesManagerOL;
import com.zaldelix.zframework.socialgamingnetwork.ZSocialGamingNetwork;

import java.util.ArrayList;

import melbera.bridge.BillingBridge;
import melbera.bridge.PreferencesBridge;

@SuppressWarnings("deprecation")
public abstract class ZView extends GLSurfaceView {
	static {
		// This runs once when the class is initialized, so the native library is loaded before any
		// ZView is built.
		System.loadLibrary("ctr2");
	}

	/**
	 * Each key names the slot a service is stored under in jniManager, and lookups here must use
	 * the same constant that was used to store it.
	 */
	static final public String LoaderJNIKey = "loader";
	static final public String WidgetAccessorJNIKey = "widgetAccessor";
	static final public String EventDispatcherJNIKey = "eventDispatcher";
	static final public String SoundPlayerJNIKey = "soundPlayer";
	static final public String VideoPlayerJNIKey = "videoPlayer";
	static final public String ActivitiesJNIKey = "activities";
	static final public String SystemInfoJNIKey = "systemInfo";
	static final public String PreferencesJNIKey = "preferences";
	static final public String SaveManagerJNIKey = "saveManager";
	static final public String CloudplayerJNIKey = "cloudVideoPlayer";
	static final public String AnalyticsJNIKey = "analytics";
	static final public String pushesGCMJNIKey = "pushesGCM";
	static final public String FacebookJNIKey = "facebook";
	static final public String YoutubeServiceJNIKey = "youtubeService";
	static final public String FontGeneratorFactoryJNIKey = "fontGeneratorFactory";
	static final public String AdmarvelJNIKey = "admarvel";
	static final public String AdBannerJNIKey = "adBanner";
	static final public String AdInterstitialJNIKey = "adInterstitial";
	static final public String BillingManagerJNIKey = "billing";
	static final public String GameNetworkJNIKey = "gameNetwork";
	static final public String RewardsJNIKey = "rewards";
	static final public String virtualCurrencyManagerJNIKey = "virtualCurrencyManager";
	static final public String ReviewRequestJNIKey = "reviewRequest";
	static final public String PushLocalScheduler = "pushLocalScheduler";
	static final public String PushManagerJNIKey = "pushManager";
	
	protected FragmentActivity activity;
	protected ZJNIManager jniManager;
	/**
	 * Set while the window lacks focus, this makes onResume leave the native resume to the next
	 * focus gain.
	 */
	protected boolean onFocusChangedFalseReceived = false;
	protected ZSocialGamingNetwork gameNetwork;
	protected RelativeLayout mainLayout;	
	protected ZRenderer renderer;	
	
	/**
	 * Receives zOnPause, zOnResume and zOnDestroy in insertion order; the constructor adds
	 * analytics, the billing manager and the push manager in that order.
	 */
	protected ArrayList<ZLifecycle> lifecycle			= new ArrayList<ZLifecycle>();
	protected ArrayList<ZOnActivityResultListener> onActivityResultListeners = new ArrayList<ZOnActivityResultListener>();
	
	private final ZPreferences prefs;
	protected ZAnalytics analytics;
	protected ZFontGeneratorFactory fontGeneratorFactory;	
	protected ZBillingManager billingManager;
	
	public void addEvent(int eventID) {
		// Fetched from the registry on each call; the cast relies on the constructor having stored
		// a ZEventDispatcher under this key.
		ZEventDispatcher	eventDispatcher = (ZEventDispatcher) 		jniManager.get(ZView.EventDispatcherJNIKey);
		
		eventDispatcher.addEvent(eventID);
		
	}

	@SuppressLint("NewApi")
	public ZView(FragmentActivity activity, RelativeLayout mainLayout) {
		super(activity);
		
		this.activity = activity;
		this.mainLayout = mainLayout;
		
		// The RGBA_8888 surface matches the 8-bit red, green, blue and alpha config chosen below,
		// which also asks for a 16-bit depth and an 8-bit stencil buffer.
		getHolder().setFormat(PixelFormat.RGBA_8888);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// BuildConfig.BUILD_TYPE is "release", which never contains "debug", so
			// preserveContext is always true here.
			boolean preserveContext = !BuildConfig.BUILD_TYPE.contains("debug");
			try {
				// This GLSurfaceView method exists from API 11, hence the version check; any
				// exception is only printed, so construction goes on.
				setPreserveEGLContextOnPause(preserveContext);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// GLSurfaceView requires the client version and config chooser to be set before a renderer
		// is attached.
		setEGLContextClientVersion(2);
		setEGLConfigChooser(8, 8, 8, 8, 16, 8);
		
		ZDeadThreadController deadThreadController = new ZDeadThreadController();
		Thread.setDefaultUncaughtExceptionHandler(deadThreadController);
		
		jniManager = new ZJNIManager();
			ZResourceLoader loader = new ZResourceLoader(activity, this);
			jniManager.put(LoaderJNIKey, loader);
			
			ZWidgetAccessor widgetAccessor = null;
			if( widgetAccessor != null ) {
				jniManager.put( WidgetAccessorJNIKey, widgetAccessor );
			}
			
			ZEventDispatcher eventDispatcher = new ZEventDispatcher(activity);
			jniManager.put(EventDispatcherJNIKey, eventDispatcher);
			
			ZSoundPlayer soundPlayer = new ZSoundPlayer(activity.getAssets());
			jniManager.put(SoundPlayerJNIKey, soundPlayer);
			
			ZVideoPlayer videoPlayer = new ZVideoPlayer(activity);
			jniManager.put(VideoPlayerJNIKey, videoPlayer);
			
			ZActivities activities = new ZActivities(activity);
			jniManager.put(ActivitiesJNIKey, activities);
			
			ZSystemInfo systemInfo = new ZSystemInfo(activity);
			jniManager.put(SystemInfoJNIKey, systemInfo);
			
			// Kept in a final field so finishJobs can flush it; native code reaches the same
			// object through the PreferencesBridge wrapper.
			prefs = new ZPreferences(activity, "CTR2");
			jniManager.put(PreferencesJNIKey, new PreferencesBridge(prefs));
			
			ZCloudStorage saveManager = null;
			if (saveManager == null) {
				saveManager = new ZFileStorage(activity);
			}
			jniManager.put(SaveManagerJNIKey, saveManager);
			
			analytics = new ZAnalytics(activity, systemInfo, prefs);
			jniManager.put(AnalyticsJNIKey, analytics);
			lifecycle.add(analytics);
			
			fontGeneratorFactory = new ZFontGeneratorFactory(activity.getAssets());
			jniManager.put(FontGeneratorFactoryJNIKey, fontGeneratorFactory);
			
			if (gameNetwork != null){
				jniManager.put(ZView.GameNetworkJNIKey, gameNetwork);
			}
						
			billingManager = new ZYodo1BillingManager( activity, this );
			lifecycle.add( (ZLifecycle) billingManager );
			if( billingManager != null ) {
				jniManager.put( BillingManagerJNIKey, new BillingBridge( billingManager ) );
			}
			
			ZAdBanner adBanner = null;
			if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
			}
			if( adBanner != null ) {
				jniManager.put( AdBannerJNIKey, adBanner );
			}
			
			CycleSwitchInterstitial adInterstitial = new CycleSwitchInterstitial();
			if( adInterstitial.size() > 0 ) {
				jniManager.put( AdInterstitialJNIKey, adInterstitial );
			}
			
			jniManager.put(ReviewRequestJNIKey, new ZReviewRequest(activity, this));
			jniManager.put(PushLocalScheduler, new ZPushesLocalScheduler(activity));

			ZPushesManagerOL  pushManager = new ZPushesManagerOL();
			// Initialized before it is registered and added to the lifecycle list, so later
			// callers see a set-up manager.
			pushManager.initialize(activity.getApplicationContext(), activity, prefs, systemInfo, this);
			jniManager.put(PushManagerJNIKey, pushManager);
			lifecycle.add(pushManager);
	}
	
	public void setIntentInterpreter(AbstractIntentInterpreter intentInterpreter){
		
		// Looks up whatever accessor is stored under its key; when none is stored, the interpreter
		// is not passed on.
		ZWidgetAccessor widgetaccessor = 	(ZWidgetAccessor)	jniManager.get(ZView.WidgetAccessorJNIKey);
		if (widgetaccessor != null) {
			widgetaccessor.setIntentInterpreter(intentInterpreter);
		}
	}
	
	
	public void onMenuPressed() {
		Runnable r = new Runnable() {
	        public void run() {
	        	renderer.nativeMenuPressed();
	        }
	    };
	    // queueEvent runs the Runnable on the GL rendering thread, where the native renderer calls
	    // are made.
	    queueEvent(r);
	}
	
	public void onBackPressed() {
		Runnable r = new Runnable() {
	        public void run() {			        	
	        	// When the native side does not handle Back and returns false, the activity is
	        	// closed.
	        	if (!renderer.nativeBackPressed()) {
	        		activity.finish();
	        	}
	        }
	    };
	    queueEvent(r);
	}
	
	public void onSensorChanged(SensorEvent event) {
		renderer.onSensorChanged(event);
	}
	
	
	public void onStart()
	{
		analytics.onStart();

	}
	
	public void onStop()
	{
		analytics.onStop();

	}
	
	@Override
	public void onPause() {
		Runnable r = new Runnable() {
	        public void run() {
	        	renderer.nativeOnPause();
	        }
	    };
	    // The native pause is queued before the listeners are paused and before super.onPause
	    // pauses the GL thread.
	    queueEvent(r);
	    for (ZLifecycle cycle : lifecycle) {
	    	cycle.zOnPause();
	    }
		super.onPause();
	}

	@Override
	public void onResume() {
		for (ZLifecycle cycle : lifecycle) {
	    	cycle.zOnResume();
	    }
		super.onResume();
		// If focus was lost before this resume, the flag is still true, so the native resume is
		// deferred until onWindowFocusChanged(true) clears it and queues resumeRenderer.
		if (!onFocusChangedFalseReceived) {
			resumeRenderer();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean focus) {
		if (!focus) {
			onFocusChangedFalseReceived = true;
		} else if (focus && onFocusChangedFalseReceived) {
			onFocusChangedFalseReceived = false;
			resumeRenderer();
		}
	}
	
	public void resumeRenderer() {
		Runnable r = new Runnable() {
	        public void run() {
	        	renderer.nativeOnResume();
	        }
	    };
	    queueEvent(r);
	}

	public void onDestroy() {
		// A one-element array serves both as a flag the Runnable can set and as the lock object
		// for wait and notify.
		final boolean[] finished = new boolean[1];
		Runnable r = new Runnable() {
	        public void run() {
	        	synchronized (finished) {
		        	renderer.nativeOnDestroy();
		        	finished[0] = true;
		        	finished.notify();
	        	}
	        }
	    };
	    queueEvent(r);
	    for (ZLifecycle cycle : lifecycle) {
	    	cycle.zOnDestroy();
	    }
	    
	    synchronized (finished) {
	        // Blocks the calling thread until the GL thread has run nativeOnDestroy. The loop
	        // re-checks the flag after spurious wakeups, and interrupts are swallowed so the wait
	        // continues.
	        while (!finished[0]) {
	            try {
	                finished.wait();
	            } catch (InterruptedException e) {
	                // Ignore.
	            }
	        }
	    }
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touch is handled on the calling thread rather than queued, and the renderer's return
		// value decides whether the touch is consumed.
		return renderer.onTouchEvent(event);
	}	

	public void finishJobs() {
		if (prefs != null) {
			prefs.flush();
		}
		
		// Flushes whatever storage was registered under the save manager key, here the
		// ZFileStorage built in the constructor.
		ZCloudStorage cs = (ZCloudStorage) jniManager.get(ZView.SaveManagerJNIKey);
		if (cs != null) {
			cs.flush();
		}
	}

	/*
	 *	Iterates over listeners until one of them returns true.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		for (ZOnActivityResultListener listener : onActivityResultListeners)
		{ 
			// Listeners are tried in list order; if none returns true, the result is simply
			// dropped.
			if (listener.onActivityResult(requestCode, resultCode, data))
			{
				break;
			}
		}
	}
	
	public void setDebugMenuEnabled(boolean debugMenuEnabled) {
	}

	public void saveState(Bundle state) {
		// Unlike the menu, back and lifecycle relays, state save and restore call the renderer
		// directly on the caller's thread.
		renderer.nativeSaveState(state);
	}
	
	public void restoreState(Bundle state) {
		renderer.nativeRestoreState(state);
	}
}
