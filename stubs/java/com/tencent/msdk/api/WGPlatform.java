/*
 * Stand-in for the Tencent MSDK sign-in platform, which cannot be had here. Only the members that
 * this project calls, written from those callers.
 */
package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.msdk.consts.EPlatform;

import java.util.HashSet;
import java.util.Set;

/**
 * The sign-in platform. It signs nobody in by itself: a login asks the QQ or WeChat client, and
 * here the answer to the next login is whatever {@link #nextLogin} holds (a test or a run sets it).
 * With nothing set the user is taken to have backed out, so the login ends as a cancel (flag
 * 1001). Like the real platform, the answer reaches the registered observer later, on the main
 * thread, through OnLoginNotify.
 */
public class WGPlatform {

	/** Answer of the next WGLogin / WGQrCodeLogin; used once, then cleared. */
	public static LoginRet nextLogin;
	/** Clients installed on the device; none by default, so WeChat logs in by QR code. */
	public static final Set<EPlatform> installed = new HashSet<EPlatform>();

	private static WGPlatformObserver observer;
	private static LoginRet record;

	public static void Initialized(Activity activity, MsdkBaseInfo info) {
	}

	public static void WGSetObserver(WGPlatformObserver observer) {
		WGPlatform.observer = observer;
	}

	public static void WGSetPermission(int permission) {
	}

	public static boolean WGIsPlatformInstalled(EPlatform platform) {
		return installed.contains(platform);
	}

	/** True when the intent comes from the game hall, which marks it with platformId "hall". */
	public static boolean wakeUpFromHall(Intent intent) {
		return intent != null && "hall".equals(intent.getStringExtra("platformId"));
	}

	/** The intents handed on here carry no sign-in answer in this stand-in. */
	public static boolean handleCallback(Intent intent) {
		return false;
	}

	public static void WGLogin(EPlatform platform) {
		login(platform);
	}

	public static void WGQrCodeLogin(EPlatform platform) {
		login(platform);
	}

	private static void login(EPlatform platform) {
		final LoginRet ret;
		if (nextLogin != null) {
			ret = nextLogin;
			nextLogin = null;
		} else {
			ret = new LoginRet();
			ret.flag = 1001;
			ret.desc = "user cancelled";
		}
		if (ret.platform == 0) {
			ret.platform = platform.val();
		}
		if (ret.flag == 0) {
			record = ret;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (observer != null) {
					observer.OnLoginNotify(ret);
				}
			}
		});
	}

	/** Fills ret with the stored login; flag -1 when nobody is logged in. */
	public static void WGGetLoginRecord(LoginRet ret) {
		if (record != null) {
			record.copyTo(ret);
		} else {
			ret.flag = -1;
		}
	}

	public static void WGLogout() {
		record = null;
	}

	/** Keeps or drops the stored login; false when there is none to switch from. */
	public static boolean WGSwitchUser(boolean switchToLaunchUser) {
		if (record == null) {
			return false;
		}
		if (switchToLaunchUser) {
			record = null;
		}
		return true;
	}

	public static void onResume() {
	}

	public static void onRestart() {
	}

	public static void onPause() {
	}

	public static void onStop() {
	}

	public static void onDestory(Activity activity) {
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
