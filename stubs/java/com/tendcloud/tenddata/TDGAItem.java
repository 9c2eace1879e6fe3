/*
 * Stand-in for the TalkingData game analytics SDK, which cannot be had here. Only the members that
 * this project calls, written from those callers. Every call is recorded in TalkingDataGA.records
 * so that a run or a test can see what arrived.
 */
package com.tendcloud.tenddata;

public class TDGAItem {
	public static void onPurchase(String item, int number, double price) {
		TalkingDataGA.record("item purchase " + item + " " + number + " " + price);
	}

	public static void onUse(String item, int number) {
		TalkingDataGA.record("item use " + item + " " + number);
	}
}
