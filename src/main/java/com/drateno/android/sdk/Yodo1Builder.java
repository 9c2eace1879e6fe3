/*
 * Process-wide singleton that reads the SDK's basic configuration once the Application exists and
 * keeps state that other SDK classes query later. create must run first: it stores the
 * Application, then derives debug mode, payment mode, carrier mode and the third-party SDK name
 * from config keys. It also sets up the core and advert modules. The lifecycle hooks track the
 * main Activity, and the queue of locally missed order ids is shared with the payment service,
 * which fills and drains it.
 */
package com.drateno.android.sdk;

import android.app.Activity;
import android.app.Application;

import com.drateno.android.advert.gameinterface.Yodo1GameInterfaceForAdvert;
import com.drateno.android.core.gameinterface.Yodo1GameInterfaceForCore;
import com.drateno.android.core.utils.YLog;
import com.drateno.android.entity.Yodo1AdvertSetting;
import com.drateno.android.sdk.entity.Yodo1SDKSetting;

import java.util.LinkedList;
import java.util.Queue;

public class Yodo1Builder {

	private boolean onDebug;
	private SDKMode sdkMode;
	private SDKMode carriersMode;
	private Yodo1SDKSetting.GameType gameType;
	private String useSdkName;
	private Activity mActivity;
	private Application mApplication;
	private Queue<String> localMissOrders;/**本地miss的订单*/
	
	public boolean splashIsLaunch;//闪屏界面是否已启动
	
	/**
	 * Created lazily on the first getInstance call and never replaced afterward.
	 */
	private static Yodo1Builder instance;

	private Yodo1Builder() {
		onDebug = false;
		localMissOrders = new LinkedList<String>();
		splashIsLaunch = false;
	}

	public static Yodo1Builder getInstance() {
		if (instance == null) {
			instance = new Yodo1Builder();
		}
		return instance;
	}

	public void create(Application application) {
		// Stored before any config lookup, because Yodo1GameUtils.getConfigParameter reads the
		// Application back through this singleton.
		mApplication = application;
		
		//初始化Debug模式
		if("true".equals(Yodo1GameUtils.getConfigParameter("isDebugMode"))){
			// Only the exact value "true" enables debug; a missing key or "TRUE" leaves it off.
			onDebug = true;
		}else{
			onDebug = false;
		}
		
		//初始化Core
		Yodo1GameInterfaceForCore.Yodo1CoreSetting coreSetting = new Yodo1GameInterfaceForCore.Yodo1CoreSetting(onDebug);
		Yodo1GameInterfaceForCore.create(application, coreSetting);
		
		YLog.i("sdk初始化中... 是否为Debug模式 : "+onDebug);
		//初始化单机版/网络版的支付模式
		if ("online".equals(Yodo1GameUtils.getConfigParameter("drateno_sdk_mode"))) {
			// Any value other than "online", including a missing key, selects OFFLINE.
			sdkMode = SDKMode.ONLINE;
		} else {
			sdkMode = SDKMode.OFFLINE;
		}
		if("ol_".equals(Yodo1GameUtils.getConfigParameter("drateno_carriers_mode"))){
			// Carrier mode checks a different value, "ol_", for ONLINE; anything else is OFFLINE.
			carriersMode = SDKMode.ONLINE;
		}else{
			carriersMode = SDKMode.OFFLINE;
		}
		YLog.i("sdk初始化中... 支付模式 : "+sdkMode.getName());
		
		
		//初始化需要使用的第三方支付SDK
		useSdkName = Yodo1GameUtils.getConfigParameter("useSdkName");
		YLog.i("sdk初始化中... 使用的渠道sdk的Code : "+useSdkName);
		
		
		//初始化广告配置信息
		initAdvertConfig(application);
	}
	
	
	/**
	 * 初始化对应的广告信息
	 * @param application
	 */
	private void initAdvertConfig(Application application){
		String useAdvertCode = Yodo1GameUtils.getConfigParameter("used_advert_code");
		Yodo1AdvertSetting setting = new Yodo1AdvertSetting(useAdvertCode);
		Yodo1GameInterfaceForAdvert.initConfig(setting);
		
	}
	
	/**
	 * 主activity的onCreate回调，刷新当前Activity
	 * @param activity
	 */
	public void onCreate(Activity activity) {
		mActivity = activity;
	}

	/**
	 * 主activity的onResume回调，刷新当前Activity
	 * @param activity
	 */
	public void onResume(Activity activity) {
		mActivity = activity;

	}

	/**
	 * 主activity的onStop回调，清空Activity
	 */
	public void onStop() {
		// getActivity returns null from onStop until the next onCreate or onResume, so callers
		// must handle a missing Activity.
		mActivity = null;

	}

	/**
	 * 主activity的onDestroy回调，清空Activity
	 */
	public void onDestroy() {
		mActivity = null;

	}
	
	public boolean isDebug() {
		return onDebug;
	}

	public SDKMode getSDKMode() {
		return sdkMode;
	}

	public SDKMode getCarrierMode() {
		return carriersMode;
	}

	public Yodo1SDKSetting.GameType getGameType() {
		return gameType;
	}

	public void setGameType(Yodo1SDKSetting.GameType gameType) {
		this.gameType = gameType;
	}

	public String getUseSdkName() {
		return useSdkName;
	}

	public Activity getActivity() {
		return mActivity;
	}

	public Application getApplication() {
		return mApplication;
	}
	
	/**
	 * Returns the live queue, not a copy; Yodo1PaymentService polls and refills this same
	 * instance.
	 */
	public Queue<String> getLocalMissOrders(){
		return localMissOrders;
	}

	public static enum SDKMode {
		OFFLINE("离线支付", 0), ONLINE("联网支付", 1);

		private String name;
		private int value;

		private SDKMode(String name, int value) {
			this.name = name;
			this.value = value;
		}
		public String getName() {return name;}
		public int getValue() { return value;}
		
	}
}
