/*
 * Implemented by the game; excuteCommonMethod calls it at most once per dialog.
 */
package com.drateno.sdk.game.activationcode;

/**
 * 通用方法的结果回调, resultData为JSON, 其中state为结果状态
 */
public interface Drateno4GameCommonMethodListener {
	void callback(String resultData);
}
