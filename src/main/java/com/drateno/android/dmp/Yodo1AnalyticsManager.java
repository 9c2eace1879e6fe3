/*
 * Routes a game's analytics calls to four optional adapter classes named in getChannelClass, one
 * per DMPType, found by name at run time and driven entirely through reflection. initWithAnalytics
 * must run first. It stores the application context, copies the Yodo1DMPSetting flags and keys
 * into the shared Yodo1AnalyticsBuilder, records the environment check, and initializes each
 * selected adapter, setting its result_init_* flag on success. Each public tracking method calls
 * check(), then fans out to per-channel helpers; these skip channels that are not imported or not
 * in use, log and skip channels whose init failed, and otherwise invoke a same-named method on a
 * fresh adapter instance. Adapter failures are logged and swallowed, so one channel never stops
 * the others. Pay info saved at charge request is looked up and removed at charge success, and the
 * stored account supplies the id that some TalkingData and AdTrack calls need.
 */
package com.drateno.android.dmp;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.drateno.android.core.Yodo1CheckSignException;
import com.drateno.android.core.utils.SysUtils;
import com.drateno.android.core.utils.YLog;
import com.drateno.android.dmp.Yodo1AnalyticsBuilder.DMPType;
import com.drateno.android.dmp.Yodo1DMPAccount.AccountType;
import com.drateno.android.dmp.Yodo1DMPAccount.Gender;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Make sure that your game calls "initWithAnalytics" with a "Yodo1DMPSetting" to initialize
 *
 * After the initialization is successful, then the use of other API
 */
public class Yodo1AnalyticsManager {

	/**
	 * Created on the first getInstance call and returned by every later call, so the context,
	 * user, init flags and pending pay map below live for the whole process.
	 */
	private static Yodo1AnalyticsManager instance;
	/**
	 * Application context stored by initWithAnalytics. It is null until then, and it is what the
	 * adapter init, event and online-parameter calls receive.
	 */
	private Context context;
	/**
	 * Set only by setAccount, from account.copyAccount(). The TalkingData level and charge paths
	 * and the AdTrack charge path read its account id, so they depend on setAccount having been
	 * called with a valid account.
	 */
	private Yodo1DMPAccount user;			//当前设置的用户

	//是否已成功初始化
	private boolean result_init_um = false;				//友盟
	/**
	 * These flags, and the UMeng one above, turn true only when an adapter's init was invoked
	 * without an exception. Every channel helper tests its flag and logs instead of calling a
	 * channel that never started. The init methods test it so that a channel that succeeded is not
	 * initialized twice.
	 */
	private boolean result_init_tongrd = false;			//同道
	private boolean result_init_td = false;				//talkingdata
	private boolean result_init_tdga_ad = false;		//talkingdata_adtracking

	private boolean signResult = false;

	/** 临时用户充值信息, 下单时保存, 充值成功后移除 */
	private Map<String, Yodo1DMPPay> map_payinfo = new HashMap<String, Yodo1DMPPay>();

	/**
	 * Private, so getInstance is the only way to obtain the manager.
	 */
	private Yodo1AnalyticsManager() {}

	/**
	 * Lazily creates the single manager. All callers share the same state through it.
	 */
	public static Yodo1AnalyticsManager getInstance() {
		if (instance == null) {
			instance = new Yodo1AnalyticsManager();
		}
		return instance;
	}

	/**
	 *
	 * @param context	{@link Context}
	 * @param setting	{@link Yodo1DMPSetting}
	 */
	public void initWithAnalytics(Context context, Yodo1DMPSetting setting) {
		// Storing the application context instead of the passed one means the long-lived singleton
		// does not hold an Activity. A null context throws NullPointerException here, before
		// anything is configured.
		this.context = context.getApplicationContext();
		// initConfig must come before the init calls, because they read the import flags and keys
		// it writes into Yodo1AnalyticsBuilder. It receives the caller's context, not the
		// application context.
		this.initConfig(context, setting);
		// 各个统计初始化
		this.initUmeng();
		// Channels are initialized in the order UMeng, Tongrd, TalkingData, AdTrack, and each runs
		// on its own, so one failure leaves the rest unaffected. Calling initWithAnalytics again
		// retries only the channels whose flag is still false.
		this.initTongrd();
		this.initTalkingdata();
		this.initTalkingdataADTrack();

		return;
    }

	/**
	 * 初始化TDGA_ADTRACK
	 */
	private void initTalkingdataADTrack() {
		// 不需要重复进行
		if (!result_init_tdga_ad &&
				Yodo1AnalyticsBuilder.getInstance().isImportTDGAAD()) {
			// Lookup happens only for an imported channel that is not yet initialized. If the
			// class is absent, the else branch logs and leaves the flag false.
			Class clz = getChannelClass(DMPType.TalkingDataAdTrack);
			if (clz != null) {
				Method m = null;
				try {
					// getDeclaredMethod needs the exact parameter list (Context, String, String)
					// and finds only methods declared on the adapter class itself. A mismatch
					// throws NoSuchMethodException, which the catch below logs.
					m = clz.getDeclaredMethod("init",
							new Class[] {Context.class, String.class, String.class});
					// A fresh adapter is built with its no-argument constructor for this one call
					// and then dropped. The manager keeps no adapter objects, so any adapter state
					// that must last across calls cannot live in the instance. The app id and
					// channel id are what initConfig copied from the setting, and they are null if
					// setTDGA_AD was never called.
					m.invoke(clz.newInstance(),
							context,
                            Yodo1AnalyticsBuilder.getInstance().getKey_tdga_ad_appid(),
                            Yodo1AnalyticsBuilder.getInstance().getKey_tdga_ad_channelid());
					// Reached only when invoke returned normally. An exception thrown inside the
					// adapter arrives as InvocationTargetException and goes to the catch, keeping
					// the flag false so a later initWithAnalytics tries again.
					result_init_tdga_ad = true;
				} catch (Exception e) {
					e.printStackTrace();
					YLog.e("Yodo1AnalyticsManager init error >>>> TalkingData_ADTrack" +
							"统计初始化失败!");
					result_init_tdga_ad = false;
				}
			} else {
				YLog.e("Yodo1AnalyticsManager init error ,class is null>>>> TalkingData_ADTrack" +
						"统计初始化失败!");
				result_init_tdga_ad = false;
			}
		}
    }

	/**
	 * 初始化友盟统计
	 */
	private void initUmeng() {
		// 不需要重复进行
		if (!result_init_um &&
				Yodo1AnalyticsBuilder.getInstance().isImportUmeng()) {
			// UMeng's init takes only the stored application context, so it needs no key from the
			// setting.
			Class clz = getChannelClass(DMPType.UMeng);
			if (clz != null) {
				Method m = null;
				try {
					m = clz.getDeclaredMethod("init",
							new Class[] {Context.class});
					m.invoke(clz.newInstance(),
							this.context);
					result_init_um = true;
				} catch (Exception e) {
					e.printStackTrace();
					YLog.e("Yodo1AnalyticsManager init error >>>> 友盟统计初始化失败!");
					result_init_um = false;
				}
			} else {
				YLog.e("Yodo1AnalyticsManager init error, class is null >>>> 友盟统计初始化失败!");
				result_init_um = false;
			}
		}
	}

	/**
	 * 初始化同道统计
	 */
	private void initTongrd() {
		// 不需要重复初始化
		if (!result_init_tongrd &&
				Yodo1AnalyticsBuilder.getInstance().isImportTongrd()) {
			Class clz = getChannelClass(DMPType.Tongrd);
			if (clz != null) {
				Method m = null;
				try {
					m = clz.getDeclaredMethod("init",
							new Class[] {Context.class, String.class});
					// Tongrd receives the app key given to setTongrd on the setting, which is null
					// if that setter was never called.
					m.invoke(clz.newInstance(),
							context,
                            Yodo1AnalyticsBuilder.getInstance().getKey_tongrd_appkey());
					result_init_tongrd = true;
				} catch (Exception e) {
					e.printStackTrace();
					YLog.e("Yodo1AnalyticsManager init error >>>> 同道统计初始化失败!");
					result_init_tongrd = false;
				}
			} else {
				YLog.e("Yodo1AnalyticsManager init error >>>> 同道统计初始化失败! 接口未找到");
				result_init_tongrd = false;
			}
		}
	}

	/**
	 * 初始化Talkingdata统计
	 */
	private void initTalkingdata() {
		// 不需要重复初始化
		if (!result_init_td &&
				Yodo1AnalyticsBuilder.getInstance().isImportTalkingdata()) {
			Class clz = getChannelClass(DMPType.TalkingData);
			if (clz != null) {
				Method m = null;
				try {
					m = clz.getDeclaredMethod("init",
							new Class[] {Context.class, String.class, String.class});
					// Same (Context, String, String) shape as the AdTrack init, but with the app
					// id and channel id from setTDGA.
					m.invoke(clz.newInstance(),
							context,
                            Yodo1AnalyticsBuilder.getInstance().getKey_talkingdata_appid(),
                            Yodo1AnalyticsBuilder.getInstance().getKey_talkingdata_channelid());
					result_init_td = true;
				} catch (Exception e) {
					e.printStackTrace();
					YLog.e("Yodo1AnalyticsManager init error >>>> TalkingData统计初始化失败!");
					result_init_td = false;
				}
			} else {
				YLog.e("Yodo1AnalyticsManager init error >>>> TalkingData统计初始化失败! 接口未找到");
				result_init_td = false;
			}
		}
	}

	/**
	 * 初始化配置
	 * @param setting	{@link Yodo1DMPSetting}
	 */
	public void initConfig(Context context, Yodo1DMPSetting setting) {
		// 需要使用哪些统计, 标记
        Yodo1AnalyticsBuilder.getInstance().setImportUmeng(setting.isUsedUMeng());
        // The import flags decide which channels are initialized and which helpers run at all. A
        // later initConfig replaces them, so a channel set false there is skipped from then on,
        // even if it was initialized earlier.
        Yodo1AnalyticsBuilder.getInstance().setImportTalkingdata(setting.isUsedTDGA());
        Yodo1AnalyticsBuilder.getInstance().setImportTDGAAD(setting.isUsedTDGA_AD());
        Yodo1AnalyticsBuilder.getInstance().setImportTongrd(setting.isUsedTongrd());

		// talkingdata
        Yodo1AnalyticsBuilder.getInstance().setKey_talkingdata_appid(setting.getTdga_appid());
        Yodo1AnalyticsBuilder.getInstance().setKey_talkingdata_channelid(setting.getTdga_channelid());
		// talkingdata_adtrack
		Yodo1AnalyticsBuilder.getInstance().setKey_tdga_ad_appid(setting.getTdga_ad_appid());
        Yodo1AnalyticsBuilder.getInstance().setKey_tdga_ad_channelid(setting.getTdga_ad_channelid());
		// tongrd
        Yodo1AnalyticsBuilder.getInstance().setKey_tongrd_appkey(setting.getTongrdAppkey());

		// 检查运行环境
        Yodo1AnalyticsBuilder.getInstance().setCheckFlag(SysUtils.checkDMPEnvironment(context));
	}

	/**
	 * 检查运行环境是否正常, 不正常则抛出异常
	 * @throws Yodo1CheckSignException 检查未通过
	 */
	private void check() throws Yodo1CheckSignException {
		// Reads the flag that initConfig set from SysUtils.checkDMPEnvironment. The lifecycle
		// methods, initWithAnalytics, initConfig and getOnlineConfigParams skip this check. Every
		// other public method calls it first, so a failed check makes them throw before any
		// channel is contacted.
		if (!Yodo1AnalyticsBuilder.getInstance().isCheckFlag()) {
			throw new Yodo1CheckSignException();
		}
	}

	/**
	 *
	 * @param eventName
	 * @param eventData
	 */
	public void event(String eventName, Map<String, Object> eventData) throws Yodo1CheckSignException {
		// Sent to UMeng, Tongrd and TalkingData in that order; AdTrack receives no events. Each
		// helper builds its own map from eventData, so no adapter receives the caller's map object
		// itself.
		this.check();
		/* umeng */
		eventUmeng(eventName, eventData);
		/* tongrd */
		eventTongrd(eventName, eventData);
		/* talkingdata */
		eventTalkingdata(eventName, eventData);
    }

	/**
	 * 事件统计, 友盟
	 * @param eventName
	 * @param eventData
	 */
	private void eventUmeng(String eventName, Map<String, Object> eventData) {
		// Two gates open every helper in this class. If the channel is not imported or its isUse
		// flag is false, the helper returns silently. Only the second gate, a failed init, writes
		// a log line.
		if (!Yodo1AnalyticsBuilder.getInstance().isImportUmeng() ||
				!Yodo1AnalyticsBuilder.getInstance().isUseUmeng()) {
			return ;
		}

		if (!result_init_um) {
			YLog.e("Yodo1AnalyticsManager event error >>>> 失败，友盟未成功初始化");
			return ;
		}

		// 日志信息
		HashMap<String, String> map = new HashMap<String, String>();
		// UMeng gets a HashMap<String,String>: each value is turned into text with toString, and a
		// null value becomes an empty string. For {"level": 5, "mode": null} the adapter receives
		// {"level": "5", "mode": ""}. A null eventData yields an empty map, not null.
		if (eventData != null) {
        	for (Entry<String, Object> entry : eventData.entrySet()) {
        		// 属性值为null时以空字符串代替
        		String value = "";
        		if (entry.getValue() != null) {
        			value = entry.getValue().toString();
        		}
        		map.put(entry.getKey(), value);
        	}
		}
		// 通过反射调用
		Class clz = getChannelClass(DMPType.UMeng);
		if (clz != null) {
			Method m = null;
			try {
				// The adapter declares HashMap, not Map, so the lookup has to name HashMap.class
				// to match that signature.
				m = clz.getDeclaredMethod("onEvent",
						new Class[] {Context.class,
									String.class,
									HashMap.class});
				m.invoke(clz.newInstance(),
						context,
						eventName,
						map);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager event error >>>> 友盟发送统计失败!");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager event error >>>> 友盟发送统计失败!接口未找到");
		}
	}

	/**
	 * 事件统计，同道
	 * @param eventName
	 * @param eventData
	 */
	private void eventTongrd(String eventName, Map<String, Object> eventData) {
		if (!Yodo1AnalyticsBuilder.getInstance().isImportTongrd() ||
				!Yodo1AnalyticsBuilder.getInstance().isUseTongrd()) {
			return ;
		}

		if (!result_init_tongrd) {
			YLog.e("Yodo1AnalyticsManager event error >>>> 失败，同道未成功初始化");
			return ;
		}

		Class clz = getChannelClass(DMPType.Tongrd);
		if (clz != null) {
			Method m = null;
			try {
				// Tongrd receives eventData's entries in a HashMap, its declared parameter type, or
				// null when eventData is null.
				m = clz.getDeclaredMethod("onEvent",
						new Class[] {String.class,
									HashMap.class});
				// Because the entries are copied into a new HashMap, an adapter that changes the
				// map leaves the caller's map untouched.
				m.invoke(clz.newInstance(),
						eventName,
						eventData == null ? null : new HashMap<String, Object>(eventData));
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager event error >>>> 同道发送统计失败!");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager event error >>>> 同道发送统计失败! 接口未找到");
		}
	}

	/**
	 * 统计Talkingdata
	 * @param eventName
	 * @param eventData
	 */
	private void eventTalkingdata(String eventName, Map<String, Object> eventData) {
		if ((!Yodo1AnalyticsBuilder.getInstance().isImportTalkingdata()) ||
				(!Yodo1AnalyticsBuilder.getInstance().isUseTalkingdata())) {
			return ;
		}

		if (!result_init_td) {
			YLog.e("Yodo1AnalyticsManager event error >>>> 失败，TalkingData未成功初始化");
			return ;
		}

		Class clz = getChannelClass(DMPType.TalkingData);
		if (clz != null) {
			Method m = null;
			try {
				// TalkingData gets eventData the same way as Tongrd.
				m = clz.getDeclaredMethod("onEvent",
						new Class[] {String.class,
									HashMap.class});
				m.invoke(clz.newInstance(),
						eventName,
						eventData == null ? null : new HashMap<String, Object>(eventData));
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager event error >>>> Talkingdata发送统计失败!");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager event error >>>> Talkingdata发送统计失败! 接口未找到");
		}
	}

	/**
	 * 获取友盟在线参数
	 * @param key
	 * @return 参数值, 失败时为null
	 */
	public String getOnlineConfigParams(String key) {
		// Stays null on every failure path: channel off, init failed, class missing, or an
		// exception in lookup, invoke or cast. Callers must handle null. Only UMeng is asked, and
		// no check() is done.
		String onlineParam = null;
		if (!Yodo1AnalyticsBuilder.getInstance().isImportUmeng() ||
				!Yodo1AnalyticsBuilder.getInstance().isUseUmeng()) {
			YLog.e("Yodo1AnalyticsManager getOnlineConfigParams error >>>> 获取友盟在线参数失败, 友盟未开启!");
			return onlineParam;
		}

		if (!result_init_um) {
			YLog.e("Yodo1AnalyticsManager getOnlineConfigParams error >>>> 失败，TalkingData未成功初始化");
			return onlineParam;
		}

		Class clz = getChannelClass(DMPType.UMeng);
		if (clz != null) {
			Method m = null;
			try {
				m = clz.getDeclaredMethod("getConfigParam",
						new Class[] {Context.class,
									String.class});
				// If the adapter returns something other than a String, the cast throws
				// ClassCastException before the assignment, and the catch logs it, so onlineParam
				// stays null.
				onlineParam = (String)m.invoke(clz.newInstance(),
						this.context,
						key);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager getOnlineConfigParams error >>>> 获取友盟在线参数失败!");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager getOnlineConfigParams error >>>> 获取友盟在线参数失败, 接口未找到!");
		}
		return onlineParam;
	}


	/**
	 * MUST IMPLEMENT
	 * - Activity>>>OnResume()
	 * @param activity
	 */
	public void onResume(Activity activity) {
		// Forwarded to UMeng, Tongrd and TalkingData but not AdTrack, and without check(), so
		// lifecycle calls still run when the environment check failed.
		onResumeUmeng(activity);
		onResumeTongrd(activity);
		onResumeTalkingdata(activity);
	}

	/**
	 * 调用友盟的onResume
	 * @param activity
	 */
	private void onResumeUmeng(Activity activity) {
		if (!Yodo1AnalyticsBuilder.getInstance().isImportUmeng() ||
				!Yodo1AnalyticsBuilder.getInstance().isUseUmeng()) {
			return ;
		}

		if (!result_init_um) {
			YLog.e("Yodo1AnalyticsManager onResume error >>>> 失败，友盟未成功初始化");
			return ;
		}

		Class clz = getChannelClass(DMPType.UMeng);
		if (clz != null) {
			Method m = null;
			try {
				m = clz.getDeclaredMethod("onResume",
						new Class[] {Activity.class});
				m.invoke(clz.newInstance(),
						activity);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager onResume error >>>> 调用友盟onResume失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager onResume error >>>> 调用友盟onResume失败, 接口未找到!");
		}
	}

	/**
	 * 调用同道的onResume
	 * @param activity
	 */
	private void onResumeTongrd(Activity activity) {
		if (!Yodo1AnalyticsBuilder.getInstance().isImportTongrd() ||
				!Yodo1AnalyticsBuilder.getInstance().isUseTongrd()) {
			return ;
		}

		if (!result_init_tongrd) {
			YLog.e("Yodo1AnalyticsManager onResume error >>>> 失败，同道未成功初始化");
			return ;
		}

		Class clz = getChannelClass(DMPType.Tongrd);
		if (clz != null) {
			Method m = null;
			try {
				m = clz.getDeclaredMethod("onResume",
						new Class[] {Activity.class});
				m.invoke(clz.newInstance(),
						activity);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager onResume error >>>> 调用同道onResume失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager onResume error >>>> 调用同道onResume失败, 接口未找到!");
		}
	}

	/**
	 * 调用TalkingData的onResume
	 * @param activity
	 */
	private void onResumeTalkingdata(Activity activity) {
		if (!Yodo1AnalyticsBuilder.getInstance().isImportTalkingdata() ||
				!Yodo1AnalyticsBuilder.getInstance().isUseTalkingdata()) {
			return ;
		}

		if (!result_init_td) {
			YLog.e("Yodo1AnalyticsManager onResume error >>>> 失败，Talkingdata未成功初始化");
			return ;
		}

		Class clz = getChannelClass(DMPType.TalkingData);
		if (clz != null) {
			Method m = null;
			try {
				m = clz.getDeclaredMethod("onResume",
						new Class[] {Activity.class});
				m.invoke(clz.newInstance(),
						activity);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager onResume error >>>> 调用TalkingData的onResume失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager onResume error >>>> 调用TalkingData的onResume失败, 接口未找到!");
		}
	}

	/**
	 * MUST IMPLEMENT
	 * - Activity>>>OnPause()
	 * @param activity
	 */
	public void onPause(Activity activity) {
		// Mirrors onResume: the same three channels in the same order, also without check().
		onPauseUmeng(activity);
		onPauseTongrd(activity);
		onPauseTalkingdata(activity);
	}

	/**
	 * 调用友盟的onPause
	 * @param activity
	 */
	private void onPauseUmeng(Activity activity) {
		if (!Yodo1AnalyticsBuilder.getInstance().isImportUmeng() ||
				!Yodo1AnalyticsBuilder.getInstance().isUseUmeng()) {
			return ;
		}

		if (!result_init_um) {
			YLog.e("Yodo1AnalyticsManager onPause error >>>> 失败，友盟未成功初始化");
			return ;
		}

		Class clz = getChannelClass(DMPType.UMeng);
		if (clz != null) {
			Method m = null;
			try {
				m = clz.getDeclaredMethod("onPause",
						new Class[] {Activity.class});
				m.invoke(clz.newInstance(),
						activity);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager onPause error >>>> 调用友盟onPause失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager onPause error >>>> 调用友盟onPause失败, 接口未找到!");
		}
	}

	/**
	 * 调用同道的onPause
	 * @param activity
	 */
	private void onPauseTongrd(Activity activity) {
		if (!Yodo1AnalyticsBuilder.getInstance().isImportTongrd() ||
				!Yodo1AnalyticsBuilder.getInstance().isUseTongrd()) {
			return ;
		}

		if (!result_init_tongrd) {
			YLog.e("Yodo1AnalyticsManager onPause error >>>> 失败，同道未成功初始化");
			return ;
		}

		Class clz = getChannelClass(DMPType.Tongrd);
		if (clz != null) {
			Method m = null;
			try {
				m = clz.getDeclaredMethod("onPause",
						new Class[] {Activity.class});
				m.invoke(clz.newInstance(),
						activity);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager onPause error >>>> 调用同道onPause失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager onPause error >>>> 调用同道onPause失败, 接口未找到!");
		}
	}

	/**
	 * 调用TalkingData的onPause
	 * @param activity
	 */
	private void onPauseTalkingdata(Activity activity) {
		if (!Yodo1AnalyticsBuilder.getInstance().isImportTalkingdata() ||
				!Yodo1AnalyticsBuilder.getInstance().isUseTalkingdata()) {
			return ;
		}

		if (!result_init_td) {
			YLog.e("Yodo1AnalyticsManager onPause error >>>> 失败，Talkingdata未成功初始化");
			return ;
		}

		Class clz = getChannelClass(DMPType.TalkingData);
		if (clz != null) {
			Method m = null;
			try {
				m = clz.getDeclaredMethod("onPause",
						new Class[] {Activity.class});
				m.invoke(clz.newInstance(),
						activity);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager onPause error >>>> 调用TalkingData的onPause失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager onPause error >>>> 调用TalkingData的onPause失败, 接口未找到!");
		}
	}

	/**
	 * MUST IMPLEMENT
	 *  - Activity>>>OnDestroy()
	 * @param activity
	 */
	public void onDestory(Activity activity) {
		// 友盟具备该接口
		onDestoryUmeng(activity);
	}

	/**
	 * 调用友盟onDestory
	 * @param activity
	 */
	private void onDestoryUmeng(Activity activity) {
		// Only UMeng is told about destruction. The adapter method must be named exactly onDestory
		// and take an Activity, or the lookup throws and the failure is logged.
		if (!Yodo1AnalyticsBuilder.getInstance().isImportUmeng() ||
				!Yodo1AnalyticsBuilder.getInstance().isUseUmeng()) {
			return ;
		}

		if (!result_init_um) {
			YLog.e("Yodo1AnalyticsManager onDestory error >>>> 失败，友盟未成功初始化");
			return ;
		}

		Class clz = getChannelClass(DMPType.UMeng);
		if (clz != null) {
			Method m = null;
			try {
				m = clz.getDeclaredMethod("onDestory",
						new Class[] {Activity.class});
				m.invoke(clz.newInstance(),
						activity);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager onDestory error >>>> 调用友盟onDestory失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager onDestory error >>>> 调用友盟onDestory失败, 接口未找到!");
		}
	}


	/**
	 * 任务开始
	 * @param id
	 */
	public void missionBegin(String id) throws Yodo1CheckSignException {
		// Mission tracking goes to UMeng and TalkingData only. Tongrd and AdTrack are not told.
		this.check();
		this.missionBeginUmeng(id);
		this.missionBeginTalkingdata(id);
	}

	/**
	 * 友盟的任务开始
	 * @param id
	 */
	private void missionBeginUmeng(String id) {
		if (!Yodo1AnalyticsBuilder.getInstance().isImportUmeng() ||
				!Yodo1AnalyticsBuilder.getInstance().isUseUmeng()) {
			return ;
		}
		// 未初始化成功
		if (!result_init_um) {
			YLog.e("Yodo1AnalyticsManager missionBegin error >>>> 失败，友盟未成功初始化");
			return ;
		}

		Class clz = getChannelClass(DMPType.UMeng);
		if (clz != null) {
			Method m = null;
			try {
				m = clz.getDeclaredMethod("missionBegin",
						new Class[] {String.class});
				m.invoke(clz.newInstance(),
						id);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager missionBegin error >>>> 调用友盟missionBegin失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager missionBegin error >>>> 调用友盟missionBegin失败, 接口未找到!");
		}
	}

	/**
	 * TalkingData的任务开始
	 * @param id
	 */
	private void missionBeginTalkingdata(String id) {
		if ((!Yodo1AnalyticsBuilder.getInstance().isImportTalkingdata()) ||
				(!Yodo1AnalyticsBuilder.getInstance().isUseTalkingdata())) {
			return ;
		}

		if (!result_init_td) {
			YLog.e("Yodo1AnalyticsManager missionBegin error >>>> 失败，TalkingData未成功初始化");
			return ;
		}

		Class clz = getChannelClass(DMPType.TalkingData);
		if (clz != null) {
			Method m = null;
			try {
				m = clz.getDeclaredMethod("missionBegin",
						new Class[] {String.class});
				m.invoke(clz.newInstance(),
						id);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager missionBegin error >>>> 调用TalkingData的missionBegin失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager missionBegin error >>>> 调用TalkingData的missionBegin失败, 接口未找到!");
		}
	}


	/**
	 * 任务完成
	 * @param id
	 */
	public void missionCompleted(String id) throws Yodo1CheckSignException {
		// Same two channels as missionBegin, and each adapter receives just the id.
		this.check();
		this.missionCompletedUmeng(id);
		this.missionCompletedTalkingdata(id);
	}

	/**
	 * 友盟的任务完成
	 * @param id
	 */
	private void missionCompletedUmeng(String id) {
		if (!Yodo1AnalyticsBuilder.getInstance().isImportUmeng() ||
				!Yodo1AnalyticsBuilder.getInstance().isUseUmeng()) {
			return ;
		}

		// 未初始化成功
		if (!result_init_um) {
			YLog.e("Yodo1AnalyticsManager missionCompleted error >>>> 失败，友盟未成功初始化");
			return ;
		}

		Class clz = getChannelClass(DMPType.UMeng);
		if (clz != null) {
			Method m = null;
			try {
				m = clz.getDeclaredMethod("missionCompleted",
						new Class[] {String.class});
				m.invoke(clz.newInstance(),
						id);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager missionCompleted error >>>> 调用友盟missionCompleted失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager missionCompleted error >>>> 调用友盟missionCompleted失败, 接口未找到!");
		}
	}

	/**
	 * 调用TalkingData的任务完成
	 * @param id
	 */
	private void missionCompletedTalkingdata(String id) {
		if ((!Yodo1AnalyticsBuilder.getInstance().isImportTalkingdata()) ||
				(!Yodo1AnalyticsBuilder.getInstance().isUseTalkingdata())) {
			return ;
		}

		if (!result_init_td) {
			YLog.e("Yodo1AnalyticsManager missionCompleted error >>>> 失败，TalkingData未成功初始化");
			return ;
		}

		Class clz = getChannelClass(DMPType.TalkingData);
		if (clz != null) {
			Method m = null;
			try {
				m = clz.getDeclaredMethod("missionCompleted",
						new Class[] {String.class});
				m.invoke(clz.newInstance(),
						id);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager missionCompleted error >>>> 调用TalkingData的missionCompleted失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager missionCompleted error >>>> 调用TalkingData的missionCompleted失败, 接口未找到!");
		}
	}

	/**
	 * 任务失败
	 * @param id
	 * @param cause
	 */
	public void missionFailed(String id, String cause) throws Yodo1CheckSignException {
		// UMeng gets only the id, and cause goes no further for it. TalkingData's missionFailed
		// takes (String, String) and receives both, with a null cause passed through unchanged.
		this.check();
		this.missionFailedUmeng(id);
		this.missionFailedTalkingdata(id, cause);
	}

	/**
	 * 友盟任务失败
	 * @param id
	 */
	private void missionFailedUmeng(String id) {
		if (!Yodo1AnalyticsBuilder.getInstance().isImportUmeng() ||
				!Yodo1AnalyticsBuilder.getInstance().isUseUmeng()) {
			return ;
		}

		// 未初始化成功
		if (!result_init_um) {
			YLog.e("Yodo1AnalyticsManager missionFailed error >>>> 失败，友盟未成功初始化");
			return ;
		}

		Class clz = getChannelClass(DMPType.UMeng);
		if (clz != null) {
			Method m = null;
			try {
				m = clz.getDeclaredMethod("missionFailed",
						new Class[] {String.class});
				m.invoke(clz.newInstance(),
						id);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager missionFailed error >>>> 调用友盟missionFailed失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager missionFailed error >>>> 调用友盟missionFailed失败, 接口未找到!");
		}
	}

	/**
	 * 调用TalkingData的任务失败
	 * @param id
	 * @param cause
	 */
	private void missionFailedTalkingdata(String id, final String cause) {
		if ((!Yodo1AnalyticsBuilder.getInstance().isImportTalkingdata()) ||
				(!Yodo1AnalyticsBuilder.getInstance().isUseTalkingdata())) {
			return ;
		}

		if (!result_init_td) {
			YLog.e("Yodo1AnalyticsManager missionFailed error >>>> 失败，TalkingData未成功初始化");
			return ;
		}

		Class clz = getChannelClass(DMPType.TalkingData);
		if (clz != null) {
			Method m = null;
			try {
				m = clz.getDeclaredMethod("missionFailed",
						new Class[] {String.class,
									String.class});
				m.invoke(clz.newInstance(),
						id,
						cause);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager missionFailed error >>>> 调用TalkingData的missionFailed失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager missionFailed error >>>> 调用TalkingData的missionFailed失败, 接口未找到!");
		}
	}


	/**
	 * 设置角色的信息
	 * @param account
	 */
	public void setAccount(Yodo1DMPAccount account) throws Yodo1CheckSignException {
		// check() runs before the argument test, so a failed environment check throws even for a
		// null account. Past the test, the copy from copyAccount becomes the stored user that
		// later level and charge calls read, while the channel calls take their fields from the
		// caller's account.
		this.check();
		// 设置用户为空则退出
		if (account == null ||
				TextUtils.isEmpty(account.getAccountId())) {
			// An invalid account leaves any earlier stored user in place, and no channel is
			// called.
			YLog.e("Yodo1AnalyticsManager setAccount error >>>> 失败，传入了一个空的"+
					"Yodo1DMPAccount或者accountId为空！");
			return;
		}
		// 拷贝一份
		this.user = account.copyAccount();
		// 友盟
		this.setAccountUmeng(account.getAccountId(),
				account.getAccountType(),
				account.getLevel());
		// talkingdata
		this.setAccountTalkingData(account.getAccountId(),
				account.getAccountType(),
				account.getAccountName(),
				account.getLevel(),
				account.getGender(),
				account.getAge(),
				account.getGameServer());
		// tdga adtrack
		this.setAccountTalkingDataAD(account.getAccountId());
		// 同道
		this.setAccountTongrd(account);
	}

	/**
	 * Tongrd设置用户
	 * @param account
	 */
	private void setAccountTongrd(Yodo1DMPAccount account) {
		if (!Yodo1AnalyticsBuilder.getInstance().isImportTongrd() ||
				!Yodo1AnalyticsBuilder.getInstance().isUseTongrd()) {
			return ;
		}
		if (!result_init_tongrd) {
			YLog.e("Yodo1AnalyticsManager setAccount error >>>> 失败，同道sdk未成功初始化");
			return ;
		}

		Class clz = getChannelClass(DMPType.Tongrd);
		if (clz != null) {
			Method m = null;
			try {
				// The int.class entries match primitive int parameters, and invoke unboxes the
				// Integer arguments. A null gender makes getGender().getValue() throw
				// NullPointerException inside the try, so it is logged like any adapter failure.
				m = clz.getDeclaredMethod("setAccount",
						new Class[] {String.class, int.class, int.class});
				// Tongrd receives only the name, gender and age, the gender as its int value.
				m.invoke(clz.newInstance(),
						account.getAccountName(),
						account.getGender().getValue(),
						account.getAge());
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager setAccount error >>>> 调用同道sdk的setAccount失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager setAccount error >>>> 调用同道sdk的setAccount失败, 接口未找到!");
		}
	}

	/**
	 * 调用Talkingdata_adtrack的setAccount
	 * @param accountId
	 */
	private void setAccountTalkingDataAD(String accountId) {
		// AdTrack's account call is gated on the TDGAAD flags and receives only the account id.
		if (!Yodo1AnalyticsBuilder.getInstance().isImportTDGAAD() ||
				!Yodo1AnalyticsBuilder.getInstance().isUseTDGAAD()) {
			return ;
		}

		if (!result_init_tdga_ad) {
			YLog.e("Yodo1AnalyticsManager setAccount error >>>> 失败，TalkingData ADTracking未成功初始化");
			return ;
		}

		Class clz = getChannelClass(DMPType.TalkingDataAdTrack);
		if (clz != null) {
			Method m = null;
			try {
				m = clz.getDeclaredMethod("setAccount",
						new Class[] {String.class});
				m.invoke(clz.newInstance(),
						accountId);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager setAccount error >>>> 调用TalkingData ADTracking的setAccount失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager setAccount error >>>> 调用TalkingData ADTracking的setAccount失败, 接口未找到!");
		}
	}

	/**
	 * 友盟账号
	 * @param accountId
	 * @param accountType
	 * @param level
	 */
	private void setAccountUmeng(String accountId,
										AccountType accountType,
										int level) {
		if (!Yodo1AnalyticsBuilder.getInstance().isImportUmeng() ||
				!Yodo1AnalyticsBuilder.getInstance().isUseUmeng()) {
			return ;
		}
		if (!result_init_um) {
			YLog.e("Yodo1AnalyticsManager setAccount error >>>> 失败，友盟未成功初始化");
			return ;
		}

		Class clz = getChannelClass(DMPType.UMeng);
		if (clz != null) {
			Method m = null;
			try {
				m = clz.getDeclaredMethod("setAccount",
						new Class[] {String.class, String.class, int.class});
				// accountType.getValueToString() runs inside the try, so a null type is logged
				// rather than thrown to setAccount's caller. UMeng gets the type as text, while
				// TalkingData below gets it as an int.
				m.invoke(clz.newInstance(),
						accountId,
						accountType.getValueToString(),
						level);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager setAccount error >>>> 调用友盟setAccount失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager setAccount error >>>> 调用友盟setAccount失败, 接口未找到!");
		}
	}

	/**
	 * talkingdata
	 * @param accountId
	 * @param accountType
	 * @param accountName
	 * @param level
	 * @param gender
	 * @param age
	 * @param gameServer
	 */
	private void setAccountTalkingData(String accountId,
												AccountType accountType,
												String accountName,
												int level,
												Gender gender,
												int age,
												String gameServer) {
		if ((!Yodo1AnalyticsBuilder.getInstance().isImportTalkingdata()) ||
				(!Yodo1AnalyticsBuilder.getInstance().isUseTalkingdata())) {
			return ;
		}
		if (!result_init_td) {
			YLog.e("Yodo1AnalyticsManager setAccount error >>>> 失败，TalkingData未成功初始化");
			return ;
		}

		Class clz = getChannelClass(DMPType.TalkingData);
		if (clz != null) {
			Method m = null;
			try {
				m = clz.getDeclaredMethod("setAccount",
						new Class[] {String.class,
									int.class,
									String.class,
									int.class,
									int.class,
									int.class,
									String.class});
				// Seven arguments, in the order id, type as int, name, level, gender as int, age,
				// server. They must line up with the Class array above or the lookup fails. A null
				// type or gender throws inside the try and is logged.
				m.invoke(clz.newInstance(),
						accountId,
						accountType.getValueToInt(),
						accountName,
						level,
						gender.getValue(),
						age,
						gameServer);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager setAccount error >>>> 调用TalkingData的setAccount失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager setAccount error >>>> 调用TalkingData的setAccount失败, 接口未找到!");
		}
	}

	/**
	 * logout
	 */
	public void logout() throws Yodo1CheckSignException {
		// Only UMeng has a logout. The stored user is not cleared, so later TalkingData level and
		// charge calls still use the old account id.
		this.check();
		this.logoutUmeng();
	}

	/**
	 * 友盟的logout
	 */
	private void logoutUmeng() {
		if (!Yodo1AnalyticsBuilder.getInstance().isImportUmeng() ||
				!Yodo1AnalyticsBuilder.getInstance().isUseUmeng()) {
			return ;
		}

		if (!result_init_um) {
			YLog.e("Yodo1AnalyticsManager logout error >>>> 失败，友盟未成功初始化");
			return ;
		}

		Class clz = getChannelClass(DMPType.UMeng);
		if (clz != null) {
			Method m = null;
			try {
				// An empty Class array finds the no-argument logout, and invoke is given no
				// further arguments.
				m = clz.getDeclaredMethod("logout",
						new Class[] {});
				m.invoke(clz.newInstance());
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager logout error >>>> 调用友盟logout失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager logout error >>>> 调用友盟logout失败, 接口未找到!");
		}
	}

	/**
	 * setPlayerLevel
	 * @param level
	 */
	public void setPlayerLevel(int level) throws Yodo1CheckSignException {
		// Goes to UMeng and TalkingData. UMeng takes just the level; TalkingData also needs the
		// stored account id.
		this.check();
		this.setPlayerLevelUmeng(level);
		this.setPlayerLevelTalkingdata(level);
	}

	/**
	 * 友盟的setPlayerLevel
	 * @param level
	 */
	private void setPlayerLevelUmeng(int level) {
		if (!Yodo1AnalyticsBuilder.getInstance().isImportUmeng() ||
				!Yodo1AnalyticsBuilder.getInstance().isUseUmeng()) {
			return ;
		}

		if (!result_init_um) {
			YLog.e("Yodo1AnalyticsManager setPlayerLevel error >>>> 失败，友盟未成功初始化");
			return ;
		}

		Class clz = getChannelClass(DMPType.UMeng);
		if (clz != null) {
			Method m = null;
			try {
				m = clz.getDeclaredMethod("setPlayerLevel",
						new Class[] {int.class});
				m.invoke(clz.newInstance(),
						level);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager setPlayerLevel error >>>> 调用友盟setPlayerLevel失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager setPlayerLevel error >>>> 调用友盟setPlayerLevel失败, 接口未找到!");
		}
	}

	/**
	 * TalkingData的setPlayerLevel
	 * @param level
	 */
	private void setPlayerLevelTalkingdata(int level) {
		if ((!Yodo1AnalyticsBuilder.getInstance().isImportTalkingdata()) ||
				(!Yodo1AnalyticsBuilder.getInstance().isUseTalkingdata())) {
			return ;
		}

		if (!result_init_td) {
			YLog.e("Yodo1AnalyticsManager setPlayerLevel error >>>> 失败，TalkingData未成功初始化");
			return ;
		}

		// TalkingData's setPlayerLevel takes (String, int), with the id taken from the stored
		// user. Without a prior setAccount this channel logs and returns, while UMeng has already
		// been updated by then.
		if (user == null ||
				TextUtils.isEmpty(user.getAccountId())) {
			YLog.e("Yodo1AnalyticsManager setPlayerLevel error >>>> 调用TalkingData的setPlayerLevel失败" +
					", 需先调用setAccount设置用户!");
			return ;
		}

		Class clz = getChannelClass(DMPType.TalkingData);
		if (clz != null) {
			Method m = null;
			try {
				m = clz.getDeclaredMethod("setPlayerLevel",
						new Class[] {String.class, int.class});
				m.invoke(clz.newInstance(),
						user.getAccountId(),
						level);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager setPlayerLevel error >>>> 调用TalkingData的setPlayerLevel失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager setPlayerLevel error >>>> 调用TalkingData的setPlayerLevel失败, 接口未找到!");
		}
	}


	/**
	 * onChargeRequest
	 * @param payinfo
	 */
	public void onChargeRequest(Yodo1DMPPay payinfo) throws Yodo1CheckSignException {
		// Validation comes after check(). A null payinfo or an empty order id logs and returns
		// without storing anything or calling TalkingData.
		this.check();
		if (payinfo == null ||
				TextUtils.isEmpty(payinfo.getOrderId())) {
			YLog.e("Yodo1AnalyticsManager onChargeRequest error >>>>> " +
					"传入了空的Yodo1DMPPay或者该变量未经初始化!");
			return ;
		}

		if (this.map_payinfo == null) {
			this.map_payinfo = new HashMap<String, Yodo1DMPPay>();
		}

		// 若map过大则清空一次 - 防止未移除...
		if (this.map_payinfo.size() > 100) {
			// The whole map is dropped once it holds more than 100 pending orders. After 101
			// distinct requests with no success, the size is 101, so the 102nd request clears
			// everything and then stores only itself. onChargeSuccess for any of the earlier 101
			// then finds nothing and logs.
			this.map_payinfo.clear();
		}
		// A repeated order id replaces the earlier pay info for that id.
		this.map_payinfo.put(payinfo.getOrderId(), payinfo);

		// Only TalkingData hears about the request. The other channels learn of the purchase only
		// at success.
		this.onChargeRequestTalkingdata(payinfo);
	}

	/**
	 * TalkingData的onCharge
	 * @param payinfo
	 */
	private void onChargeRequestTalkingdata(Yodo1DMPPay payinfo) {
		if ((!Yodo1AnalyticsBuilder.getInstance().isImportTalkingdata()) ||
				(!Yodo1AnalyticsBuilder.getInstance().isUseTalkingdata())) {
			return ;
		}

		if (!result_init_td) {
			YLog.e("Yodo1AnalyticsManager onChargeRequest error >>>> 失败，TalkingData未成功初始化");
			return ;
		}

		// A missing user is logged here but, unlike the AdTrack success path, does not stop the
		// call; the request is still sent.
		if (user == null ||
				TextUtils.isEmpty(user.getAccountId())) {
			YLog.e("Yodo1AnalyticsManager onChargeRequest error >>>> 错误, 没有找到用户数据, 请先调用setAccount ...");
		}

		Class clz = getChannelClass(DMPType.TalkingData);
		if (clz != null) {
			Method m = null;
			try {
				m = clz.getDeclaredMethod("onChargeRequest",
						new Class[] {String.class, String.class, double.class,
									String.class, double.class, String.class});
				// Six arguments: order id, product name, price, currency, coin, channel
				// description. They match the Class array above.
				m.invoke(clz.newInstance(),
						payinfo.getOrderId(),
						payinfo.getProductName(),
						payinfo.getProductPrice(),
						payinfo.getCurrencyType(),
						payinfo.getCoin(),
						payinfo.getChannelDescription());
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager onChargeRequest error >>>> 调用TalkingData的onChargeRequest失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager onChargeRequest error >>>> 调用TalkingData的onChargeRequest失败, 接口未找到!");
		}
	}

	/**
	 * onChargeSuccess
	 * @param orderId
	 */
	public void onChargeSuccess(String orderId) throws Yodo1CheckSignException {
		// Success needs a matching onChargeRequest. The pay info saved there supplies UMeng,
		// AdTrack and Tongrd, while TalkingData gets only the order id. An unknown or null order
		// id logs and returns, and no channel is told.
		this.check();
		if (this.map_payinfo == null ||
				this.map_payinfo.get(orderId) == null) {
			YLog.e("Yodo1AnalyticsManager onChargeSuccess error >>>> 错误, 没有找到下单数据, 请先调用onChargeRequest ...");
			return ;
		}
		// 找到该订单数据
		Yodo1DMPPay payinfo = this.map_payinfo.get(orderId);

		// The order is UMeng, TalkingData, AdTrack, Tongrd. Each helper catches its own adapter
		// failures, so the removal after them runs for every stored order that reaches this point.
		// A second success for the same id then finds nothing.
		this.onChargeSuccessUmeng(payinfo);
		this.onChargeSuccessTalkingdata(orderId);
		this.onChargeSuccessTalkingdataAD(payinfo);
		this.onChargeSuccessTongrd(payinfo);

		// 移除
		this.map_payinfo.remove(orderId);
	}

	/**
	 * 同道的onChargeSuccess
	 * @param payinfo
	 */
	private void onChargeSuccessTongrd(Yodo1DMPPay payinfo) {
		// Tongrd gets the product name, price and currency, but no order id.
		if ((!Yodo1AnalyticsBuilder.getInstance().isImportTongrd()) ||
				(!Yodo1AnalyticsBuilder.getInstance().isUseTongrd())) {
			return ;
		}

		if (!result_init_tongrd) {
			YLog.e("Yodo1AnalyticsManager onChargeSuccess error >>>> 失败，同道sdk未成功初始化");
			return ;
		}

		Class clz = getChannelClass(DMPType.Tongrd);
		if (clz != null) {
			Method m = null;
			try {
				m = clz.getDeclaredMethod("onChargeSuccess",
						new Class[] {String.class, double.class, String.class});
				m.invoke(clz.newInstance(),
						payinfo.getProductName(),
						payinfo.getProductPrice(),
						payinfo.getCurrencyType());
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager onChargeSuccess error >>>> 调用同道sdk的onChargeSuccess失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager onChargeSuccess error >>>> 调用同道sdk的onChargeSuccess失败, 接口未找到!");
		}
	}

	/**
	 * 调用TalkingData AdTracking的onChargeSuccess
	 * @param payinfo
	 */
	private void onChargeSuccessTalkingdataAD(Yodo1DMPPay payinfo) {
		if ((!Yodo1AnalyticsBuilder.getInstance().isImportTDGAAD()) ||
				(!Yodo1AnalyticsBuilder.getInstance().isUseTDGAAD())) {
			return ;
		}

		if (!result_init_tdga_ad) {
			YLog.e("Yodo1AnalyticsManager onChargeSuccess error >>>> 失败，TalkingData AdTracking未成功初始化");
			return ;
		}

		// AdTrack success requires the stored account. Without setAccount it logs and returns,
		// while the other channels still run.
		if (user == null ||
				TextUtils.isEmpty(user.getAccountId())) {
			YLog.e("Yodo1AnalyticsManager onChargeSuccess error >>>> 错误, 没有找到用户数据, 请先调用setAccount ...");
			return ;
		}

		Class clz = getChannelClass(DMPType.TalkingDataAdTrack);
		if (clz != null) {
			Method m = null;
			try {
				// The amount parameter is an int. A price of 6.5 becomes Math.round(650.0) = 650.
				// Rounding instead of truncating means a price such as 6.49999 still counts as
				// 650. Math.round returns a long, and the cast to int wraps for prices above
				// 21474836.47.
				m = clz.getDeclaredMethod("onChargeSuccess",
						new Class[] {String.class,
									String.class,
									int.class,
									String.class,
									String.class});
				// 金额以分为单位传入
				m.invoke(clz.newInstance(),
							user.getAccountId(),
							payinfo.getOrderId(),
							(int) Math.round(payinfo.getProductPrice() * 100),
							payinfo.getCurrencyType(),
							payinfo.getChannelDescription());
			} catch (Exception e) {
				e.printStackTrace();
                YLog
                    .e("Yodo1AnalyticsManager onChargeSuccess error >>>> 调用TalkingData AdTracking的onChargeSuccess失败");
			}
		} else {
            YLog
                    .e("Yodo1AnalyticsManager onChargeSuccess error >>>> 调用TalkingData AdTracking的onChargeSuccess失败, 接口未找到!");
		}
	}

	/**
	 * 调用友盟的onChargeSuccess
	 * @param payinfo
	 */
	private void onChargeSuccessUmeng(Yodo1DMPPay payinfo) {
		if ((!Yodo1AnalyticsBuilder.getInstance().isImportUmeng()) ||
				(!Yodo1AnalyticsBuilder.getInstance().isUseUmeng())) {
			return ;
		}

		if (!result_init_um) {
			YLog.e("Yodo1AnalyticsManager onChargeSuccess error >>>> 失败，友盟未成功初始化");
			return ;
		}

		Class clz = getChannelClass(DMPType.UMeng);
		if (clz != null) {
			Method m = null;
			try {
				m = clz.getDeclaredMethod("onChargeSuccess",
						new Class[] {double.class, double.class, int.class});
				// UMeng gets the price, the coin and the int from getChannel(), not the channel
				// description string that TalkingData and AdTrack receive.
				m.invoke(clz.newInstance(),
						payinfo.getProductPrice(),
						payinfo.getCoin(),
						payinfo.getChannel());
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager onChargeSuccess error >>>> 调用友盟onChargeSuccess失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager onChargeSuccess error >>>> 调用友盟onChargeSuccess失败, 接口未找到!");
		}
	}

	/**
	 * 调用TalkingData的onChargeSuccess
	 * @param orderId
	 */
	private void onChargeSuccessTalkingdata(String orderId) {
		if ((!Yodo1AnalyticsBuilder.getInstance().isImportTalkingdata()) ||
				(!Yodo1AnalyticsBuilder.getInstance().isUseTalkingdata())) {
			return ;
		}

		if (!result_init_td) {
			YLog.e("Yodo1AnalyticsManager onChargeSuccess error >>>> 失败，TalkingData未成功初始化");
			return ;
		}

		// As on the request path, a missing user is only logged. TalkingData's success call takes
		// just the order id, so it is still sent.
		if (user == null ||
				TextUtils.isEmpty(user.getAccountId())) {
			YLog.e("Yodo1AnalyticsManager onChargeSuccess error >>>> 错误, 没有找到用户数据, 请先调用setAccount ...");
		}

		Class clz = getChannelClass(DMPType.TalkingData);
		if (clz != null) {
			Method m = null;
			try {
				m = clz.getDeclaredMethod("onChargeSuccess",
						new Class[] {String.class});
				m.invoke(clz.newInstance(),
						orderId);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager onChargeSuccess error >>>> 调用TalkingData的onChargeSuccess失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager onChargeSuccess error >>>> 调用TalkingData的onChargeSuccess失败, 接口未找到!");
		}
	}


	/**
	 * onReward
	 * @param coin				赠送点数
	 * @param trigger			赠送类型
	 * @param description
	 */
	public void onReward(double coin, int trigger, String description) throws Yodo1CheckSignException {
		// UMeng receives coin and trigger; TalkingData receives coin and description. Neither
		// Tongrd nor AdTrack is called.
		this.check();
		this.onRewardUmeng(coin, trigger);
		this.onRewardTalkingdata(coin, description);
	}

	/**
	 * 友盟的onReward
	 * @param coin
	 * @param trigger
	 */
	private void onRewardUmeng(double coin, int trigger) {
		if ((!Yodo1AnalyticsBuilder.getInstance().isImportUmeng()) ||
				(!Yodo1AnalyticsBuilder.getInstance().isUseUmeng())) {
			return ;
		}

		if (!result_init_um) {
			YLog.e("Yodo1AnalyticsManager onReward error >>>> 失败，友盟未成功初始化");
			return ;
		}

		Class clz = getChannelClass(DMPType.UMeng);
		if (clz != null) {
			Method m = null;
			try {
				m = clz.getDeclaredMethod("onReward",
						new Class[] {double.class, int.class});
				m.invoke(clz.newInstance(),
						coin,
						trigger);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager onReward error >>>> 调用友盟onReward失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager onReward error >>>> 调用友盟onReward失败, 接口未找到!");
		}
	}

	/**
	 * Talkingdata的onReward
	 * @param coin
	 * @param description
	 */
	private void onRewardTalkingdata(double coin, String description) {
		if ((!Yodo1AnalyticsBuilder.getInstance().isImportTalkingdata()) ||
				(!Yodo1AnalyticsBuilder.getInstance().isUseTalkingdata())) {
			return ;
		}

		if (!result_init_td) {
			YLog.e("Yodo1AnalyticsManager onReward error >>>> 失败，TalkingData未成功初始化");
			return ;
		}

		Class clz = getChannelClass(DMPType.TalkingData);
		if (clz != null) {
			Method m = null;
			try {
				m = clz.getDeclaredMethod("onReward",
						new Class[] {double.class, String.class});
				m.invoke(clz.newInstance(),
						coin,
						description);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager onReward error >>>> 调用TalkingData的onReward失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager onReward error >>>> 调用TalkingData的onReward失败, 接口未找到!");
		}
	}


	/**
	 * onPurchanse
	 * @param item				商品
	 * @param itemNumber		个数
	 * @param price				单价
	 */
	public void onPurchanse(String item, int itemNumber, double price) throws Yodo1CheckSignException {
		// Both the UMeng and TalkingData adapters are looked up under the name onPurchanse, each
		// with (String, int, double).
		this.check();
		this.onPurchanseUmeng(item, itemNumber, price);
		this.onPurchanseTalkingdata(item, itemNumber, price);
	}

	/**
	 * 友盟的onPurchanse
	 * @param item
	 * @param itemNumber
	 * @param price
	 */
	private void onPurchanseUmeng(String item, int itemNumber, double price) {
		if ((!Yodo1AnalyticsBuilder.getInstance().isImportUmeng()) ||
				(!Yodo1AnalyticsBuilder.getInstance().isUseUmeng())) {
			return ;
		}

		if (!result_init_um) {
			YLog.e("Yodo1AnalyticsManager onPurchanse error >>>> 失败，友盟未成功初始化");
			return ;
		}

		Class clz = getChannelClass(DMPType.UMeng);
		if (clz != null) {
			Method m = null;
			try {
				m = clz.getDeclaredMethod("onPurchanse",
						new Class[] {String.class, int.class, double.class});
				m.invoke(clz.newInstance(),
						item,
						itemNumber,
						price);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager onPurchanse error >>>> 调用友盟onPurchanse失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager onPurchanse error >>>> 调用友盟onPurchanse失败, 接口未找到!");
		}
	}

	/**
	 * Talkingdata的onPurchanse
	 * @param item
	 * @param itemNumber
	 * @param price
	 */
	private void onPurchanseTalkingdata(String item, int itemNumber, double price) {
		if ((!Yodo1AnalyticsBuilder.getInstance().isImportTalkingdata()) ||
				(!Yodo1AnalyticsBuilder.getInstance().isUseTalkingdata())) {
			return ;
		}

		if (!result_init_td) {
			YLog.e("Yodo1AnalyticsManager onPurchanse error >>>> 失败，TalkingData未成功初始化");
			return ;
		}

		Class clz = getChannelClass(DMPType.TalkingData);
		if (clz != null) {
			Method m = null;
			try {
				m = clz.getDeclaredMethod("onPurchanse",
						new Class[] {String.class, int.class, double.class});
				m.invoke(clz.newInstance(),
						item,
						itemNumber,
						price);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager onPurchanse error >>>> 调用TalkingData的onPurchanse失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager onPurchanse error >>>> 调用TalkingData的onPurchanse失败, 接口未找到!");
		}
	}


	/**
	 * onUse
	 * @param item				商品
	 * @param itemNumber        个数
	 * @param price				单价
	 */
	public void onUse(String item, int itemNumber, double price) throws Yodo1CheckSignException {
		// The price reaches UMeng only; TalkingData's onUse takes just the item and the count.
		this.check();
		this.onUseUmeng(item, itemNumber, price);
		this.onUseTalkingdata(item, itemNumber);
	}

	/**
	 * 友盟的onUse
	 * @param item
	 * @param itemNumber
	 * @param price
	 */
	private void onUseUmeng(String item, int itemNumber, double price) {
		if ((!Yodo1AnalyticsBuilder.getInstance().isImportUmeng()) ||
				(!Yodo1AnalyticsBuilder.getInstance().isUseUmeng())) {
			return ;
		}

		if (!result_init_um) {
			YLog.e("Yodo1AnalyticsManager onUse error >>>> 失败，友盟未成功初始化");
			return ;
		}

		Class clz = getChannelClass(DMPType.UMeng);
		if (clz != null) {
			Method m = null;
			try {
				m = clz.getDeclaredMethod("onUse",
						new Class[] {String.class, int.class, double.class});
				m.invoke(clz.newInstance(),
						item,
						itemNumber,
						price);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager onUse error >>>> 调用友盟onUse失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager onUse error >>>> 调用友盟onUse失败, 接口未找到!");
		}
	}

	/**
	 * Talkingdata的onUse
	 * @param item
	 * @param itemNumber
	 */
	private void onUseTalkingdata(String item, int itemNumber) {
		if ((!Yodo1AnalyticsBuilder.getInstance().isImportTalkingdata()) ||
				(!Yodo1AnalyticsBuilder.getInstance().isUseTalkingdata())) {
			return ;
		}

		if (!result_init_td) {
			YLog.e("Yodo1AnalyticsManager onUse error >>>> 失败，TalkingData未成功初始化");
			return ;
		}

		Class clz = getChannelClass(DMPType.TalkingData);
		if (clz != null) {
			Method m = null;
			try {
				m = clz.getDeclaredMethod("onUse",
						new Class[] {String.class, int.class});
				m.invoke(clz.newInstance(),
						item,
						itemNumber);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager onUse error >>>> 调用TalkingData的onUse失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager onUse error >>>> 调用TalkingData的onUse失败, 接口未找到!");
		}
	}


	/**
	 * 创建角色成功则调用
	 * @param roleName
	 */
	public void createRole(String roleName) throws Yodo1CheckSignException {
		// Only AdTrack receives role creation.
		this.check();
		// talkingdata_adtracking
		this.createRoleTalkingDataAD(roleName);
	}

	/**
	 * TalkingData_ADTracking的createRole
	 * @param roleName
	 */
	private void createRoleTalkingDataAD(String roleName) {
		if (!Yodo1AnalyticsBuilder.getInstance().isImportTDGAAD()||
				!Yodo1AnalyticsBuilder.getInstance().isUseTDGAAD()) {
			return ;
		}

		if (!result_init_tdga_ad) {
			YLog.e("Yodo1AnalyticsManager onUse error >>>> 失败，TalkingData AdTracking未成功初始化");
			return ;
		}

		Class clz = getChannelClass(DMPType.TalkingDataAdTrack);
		if (clz != null) {
			Method m = null;
			try {
				m = clz.getDeclaredMethod("createRole",
						new Class[] {String.class});
				m.invoke(clz.newInstance(),
						roleName);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager onUse error >>>> 调用TalkingData AdTracking的onUse失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager onUse error >>>> 调用TalkingData AdTracking的createRoleTalkingDataAD失败, 接口未找到!");
		}
	}


	/**
	 * 通过反射获取所需的接口类
	 * @return 找不到时为null
	 */
	private static Class getChannelClass(DMPType type) {
		// Adapter classes are looked up by the name "com.drateno.plugin.dmp.<channel>.<class>". For
		// example, UMeng resolves to com.drateno.plugin.dmp.umeng.Yodo1AnalyticsForUM. If that class
		// is not packaged into the app, this returns null, and every caller logs the "接口未找到"
		// message and skips that channel.
		String packageName_common = "com.drateno.plugin.dmp";
		// 友盟 | 同道 | TalkingData | TalkingData_adtracking
		String packageName_channel = "";
		// 类的类名
		String className = "";
		// Every DMPType value has its own case. A new enum value added without a case here would
		// keep both parts empty and produce the name "com.drateno.plugin.dmp..", which Class.forName
		// cannot find.
		switch (type) {
		// Each case sets both the package segment and the adapter class name, and the break stops
		// later cases from overwriting them.
		case UMeng:
			packageName_channel = "umeng";
			className = "Yodo1AnalyticsForUM";
			break;
		case Tongrd:
			packageName_channel = "tongrd";
			className = "Yodo1AnalyticsForTongrd";
			break;
		case TalkingData:
			packageName_channel = "talkingdata";
			className = "Yodo1AnalyticsForTD";
			break;
		case TalkingDataAdTrack:
			packageName_channel = "tdgaad";
			className =  "Yodo1AnalyticsForTDGAAD";
			break;
		}

		// For Tongrd this builds com.drateno.plugin.dmp.tongrd.Yodo1AnalyticsForTongrd; for
		// TalkingDataAdTrack it builds com.drateno.plugin.dmp.tdgaad.Yodo1AnalyticsForTDGAAD.
		String fullClassName = packageName_common + "." +
				packageName_channel + "." +
				className;
		Class clz = null;
		try {
			if (fullClassName != null && !"".equals(fullClassName)) {
				// Called on every channel call, not cached by the manager. Only
				// ClassNotFoundException is caught, so other loading errors reach the public
				// method's caller.
				clz = Class.forName(fullClassName);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return clz;
	}

	/**
	 * Carries the caller's channel choices and keys into initConfig, which copies every field into
	 * Yodo1AnalyticsBuilder. The four flags are fixed by the constructor. The keys stay null until
	 * setTDGA, setTDGA_AD or setTongrd is called, and initConfig reads them when it runs, so those
	 * setters must be called before initWithAnalytics.
	 */
	public static class Yodo1DMPSetting {

		private boolean usedUMeng;				// 友盟
		private boolean usedTDGA;					// talkingdata
		private boolean usedTDGA_AD;			// talkingdata_adtrcking
		private boolean usedTongrd;			// 同道	
		
		// 需要传入的参数
		private String tdga_appid;	// TD_appid
		/**
		 * TalkingData channel id, written together with tdga_appid by setTDGA.
		 */
		private String tdga_channelid;
		private String tdga_ad_appid;	// TDGA_AD_appid
		/**
		 * Written together with tdga_ad_appid by setTDGA_AD; both go to the AdTrack init.
		 */
		private String tdga_ad_channelid;
		/**
		 * App key for the Tongrd init; only setTongrd writes it.
		 */
		private String tongrd_appkey;

		/**
		 * The parameter order is UMeng, TalkingData, AdTrack, Tongrd, which differs from the order
		 * in which initWithAnalytics initializes the channels.
		 */
		public Yodo1DMPSetting(boolean usedUmeng,
					  boolean usedTDGA,
					  boolean usedTDGA_AD,
            		  boolean usedTongrd)
		{
			this.usedUMeng = usedUmeng;
			this.usedTDGA = usedTDGA;
			this.usedTDGA_AD = usedTDGA_AD;
			this.usedTongrd = usedTongrd;
		}
		
		/**
		 * Both values feed the TalkingData init. Setting them again after a successful init
		 * changes nothing, because initWithAnalytics skips a channel whose flag is already true.
		 */
		public void setTDGA(String appid, String channelId) {
			this.tdga_appid = appid;
			this.tdga_channelid = channelId;
		}
		
		public void setTDGA_AD(String appid, String channelId) {
			this.tdga_ad_appid = appid;
			this.tdga_ad_channelid = channelId;
		}
		
		public void setTongrd(String appkey) {
			this.tongrd_appkey = appkey;
		}
		
		public boolean isUsedTongrd() {
			return usedTongrd;
		}
		
		public boolean isUsedUMeng() {
			return usedUMeng;
		}
		
		public boolean isUsedTDGA() {
			return usedTDGA;
		}

		public boolean isUsedTDGA_AD() {
			return usedTDGA_AD;
		}

		public String getTdga_appid() {
			return tdga_appid;
		}

		public String getTdga_channelid() {
			return tdga_channelid;
		}

		public String getTdga_ad_appid() {
			return tdga_ad_appid;
		}

		public String getTdga_ad_channelid() {
			return tdga_ad_channelid;
		}

		public String getTongrdAppkey() {
			return tongrd_appkey;
		}

	}

}
