/*
 * Base account adapter whose methods do nothing unless a subclass overrides them; the
 * four-argument login forwards only type 0 to the three-argument login.
 */
package com.drateno.android.sdk.adapter;

import android.app.Activity;

import com.drateno.android.core.Yodo1ResultCallback;
import com.drateno.android.sdk.usercenter.Yodo1UserInfo;

public class AccountAdapterBase {

	public AccountAdapterBase() {
	}

	public void login(Activity activity, boolean isSwitchAccount,
			Yodo1ResultCallback callback) {

	}

	public void logout(Activity activity, Yodo1ResultCallback callback) {
	
	}

	// 新旧混合授权登录方法，type为0时走原登录方法
	public void login(Activity activity, boolean isSwitchAccount, int type,
			Yodo1ResultCallback callback) {
		// For any type other than 0 nothing runs here, so the callback is not invoked unless a
		// subclass overrides this method.
		switch (type) {
		case 0:
			login(activity, isSwitchAccount, callback);
			break;
		default:
			break;
		}
	}



	// Submit UserInfo
	public void sumbitUserInfo(Activity activity, Yodo1UserInfo userInfo) {
	}

	// Leaderboard Score
	public void updateScore(Activity activity, String score, String topicId,
			Yodo1ResultCallback callback) {
	}
}
