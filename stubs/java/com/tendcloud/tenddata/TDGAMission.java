/*
 * Stand-in for the TalkingData game analytics SDK, which cannot be had here. Only the members that
 * this project calls, written from those callers. Every call is recorded in TalkingDataGA.records
 * so that a run or a test can see what arrived.
 */
package com.tendcloud.tenddata;

public class TDGAMission {
	public static void onBegin(String missionId) {
		TalkingDataGA.record("mission begin " + missionId);
	}

	public static void onCompleted(String missionId) {
		TalkingDataGA.record("mission completed " + missionId);
	}

	public static void onFailed(String missionId, String cause) {
		TalkingDataGA.record("mission failed " + missionId + " " + cause);
	}
}
