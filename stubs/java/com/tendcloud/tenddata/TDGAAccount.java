/*
 * Stand-in for the TalkingData game analytics SDK, which cannot be had here. Only the members that
 * this project calls, written from those callers. Every call is recorded in TalkingDataGA.records
 * so that a run or a test can see what arrived.
 */
package com.tendcloud.tenddata;

/**
 * The player's account; setAccount names it by id, and each setter is recorded.
 */
public class TDGAAccount {

	private final String id;

	private TDGAAccount(String id) {
		this.id = id;
	}

	public static TDGAAccount setAccount(String accountId) {
		TalkingDataGA.record("account " + accountId);
		return new TDGAAccount(accountId);
	}

	public void setAccountType(AccountType type) {
		TalkingDataGA.record("account " + id + " type " + type);
	}

	public void setAccountName(String name) {
		TalkingDataGA.record("account " + id + " name " + name);
	}

	public void setLevel(int level) {
		TalkingDataGA.record("account " + id + " level " + level);
	}

	public void setGender(Gender gender) {
		TalkingDataGA.record("account " + id + " gender " + gender);
	}

	public void setAge(int age) {
		TalkingDataGA.record("account " + id + " age " + age);
	}

	public void setGameServer(String server) {
		TalkingDataGA.record("account " + id + " server " + server);
	}

	public enum AccountType {
		ANONYMOUS, REGISTERED, SINA_WEIBO, QQ, QQ_WEIBO, ND91, TYPE1, TYPE2, TYPE3, TYPE4, TYPE5, TYPE6, TYPE7, TYPE8, TYPE9, TYPE10
	}

	public enum Gender {
		UNKNOW, MALE, FEMALE
	}
}
