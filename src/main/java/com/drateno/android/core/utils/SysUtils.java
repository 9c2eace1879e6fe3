/*
 * Collects facts about the device and the installed app from Android system services. Several
 * methods catch every exception and return an empty string, false or 0, so a missing permission or
 * service gives a default value. getProcessName returns null when no process matches.
 */
package com.drateno.android.core.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * 系统信息工具类
 *
 */
public class SysUtils {

	/**
	 * 根据pid获取进程名, 找不到时返回null
	 */
	public static String getProcessName(Context context, int pid) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// A null service and a null process list both fall through to the null return.
		List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
		if (list != null) {
			for (ActivityManager.RunningAppProcessInfo info : list) {
				if (info.pid == pid) {
					return info.processName;
				}
			}
		}
		return null;
	}

	/**
	 * 检查统计运行环境: 安装包必须带有签名, 否则统计不生效
	 */
	@SuppressWarnings("deprecation")
	public static boolean checkDMPEnvironment(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Only the presence of at least one signature is checked, not which key signed the
			// package. A failed package lookup counts as unsigned.
			return info.signatures != null && info.signatures.length > 0;
		} catch (Exception e) {
			YLog.e("checkDMPEnvironment, error : " + e);
			return false;
		}
	}

	/**
	 * 生成设备号
	 */
	public static String generateDeviceId(Context context) {
		// Delegates to YDeviceIDUtils, so the id is generated once and read back from preferences
		// after that.
		return YDeviceIDUtils.getDeviceIdNew(context);
	}

	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static String getAppName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	@SuppressWarnings("deprecation")
	public static String getMAC(Context context) {
		try {
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm.getConnectionInfo();
			// A null WifiInfo gives an empty string. A missing WifiManager throws and is caught
			// the same way.
			return info == null ? "" : info.getMacAddress();
		} catch (Exception e) {
			return "";
		}
	}

	@SuppressWarnings("deprecation")
	public static String getIP(Context context) {
		try {
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			int ip = wm.getConnectionInfo().getIpAddress();
			return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 没有权限或没有电话模块时返回空字符串
	 */
	@SuppressWarnings("deprecation")
	public static String getIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// The catch covers a refused permission and a null service. A null id is mapped to an
			// empty string here.
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	@SuppressWarnings("deprecation")
	public static int getVersionCode(Context context) {
		try {
			// Reads the int versionCode. If the package lookup fails, 0 is returned.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}
}
