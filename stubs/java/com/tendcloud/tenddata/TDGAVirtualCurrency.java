/*
 * Stand-in for the TalkingData game analytics SDK, which cannot be had here. Only the members that
 * this project calls, written from those callers. Every call is recorded in TalkingDataGA.records
 * so that a run or a test can see what arrived.
 */
package com.tendcloud.tenddata;

public class TDGAVirtualCurrency {
	public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
			double virtualCurrencyAmount, String paymentType) {
		TalkingDataGA.record("charge request " + orderId + " " + iapId + " " + currencyAmount + " " + currencyType + " "
				+ virtualCurrencyAmount + " " + paymentType);
	}

	public static void onChargeSuccess(String orderId) {
		TalkingDataGA.record("charge success " + orderId);
	}

	public static void onReward(double virtualCurrencyAmount, String reason) {
		TalkingDataGA.record("reward " + virtualCurrencyAmount + " " + reason);
	}
}
