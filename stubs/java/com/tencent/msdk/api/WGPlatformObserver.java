/*
 * Stand-in for the Tencent MSDK sign-in platform, which cannot be had here. Only the members that
 * this project calls, written from those callers.
 */
package com.tencent.msdk.api;

import com.tencent.msdk.remote.api.RelationRet;

/**
 * Receives the platform's answers.
 */
public interface WGPlatformObserver {
	void OnLoginNotify(LoginRet ret);

	void OnShareNotify(ShareRet ret);

	void OnWakeupNotify(WakeupRet ret);

	void OnRelationNotify(RelationRet ret);

	void OnLocationNotify(RelationRet ret);

	void OnLocationGotNotify(LocationRet ret);

	void OnFeedbackNotify(int flag, String desc);

	String OnCrashExtMessageNotify();

	void OnAddWXCardNotify(CardRet ret);
}
