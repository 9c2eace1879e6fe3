/*
 * Reads the SIM through TelephonyManager: one method reports whether it is ready, the other turns
 * its operator code into a channel number.
 */
package com.drateno.android.core.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 运营商工具类. 运营商编号: 1 移动, 2 电信, 4 联通, 0 未知
 *
 */
public class OperatorUtils {

	/**
	 * sim卡就绪时为true
	 */
	public static boolean checkOperatorAvailability(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// A missing telephony service counts as not ready, the same as a SIM in any other state.
		return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/**
	 * 根据sim卡的MCC+MNC返回运营商编号
	 */
	public static int getOperatorChannelId(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String op = tm == null ? null : tm.getSimOperator();
		// A missing telephony service and an operator code that is not available both end here
		// with 0.
		if (op == null) {
			return 0x00;
		}
		// Only exact string matches count. For example, "46007" returns 1, while a code not listed
		// in any branch falls through to 0.
		if (op.equals("46000") || op.equals("46002") || op.equals("46007") || op.equals("46008")) {
			return 0x01;
		}
		if (op.equals("46003") || op.equals("46005") || op.equals("46011")) {
			return 0x02;
		}
		if (op.equals("46001") || op.equals("46006") || op.equals("46009")) {
			return 0x04;
		}
		return 0x00;
	}
}
