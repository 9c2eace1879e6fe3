/*
 * Account details for analytics, with defaults that stand for unset values: anonymous type and
 * unknown gender. Only the id and the name have setters. copyAccount gives an independent
 * snapshot.
 */
package com.drateno.android.dmp;

/**
 * 统计用的账号信息. level和age为-100时表示未设置.
 */
public class Yodo1DMPAccount {

	private String accountId;
	private String accountName;
	private AccountType accountType = AccountType.Anonymous;
	private int level = -100;
	private Gender gender = Gender.UNKNOW;
	private int age = -100;
	private String gameServer;

	/**
	 * A shallow copy. Strings and enum constants are shared, and since both are immutable,
	 * changing the copy's fields leaves the source alone.
	 */
	public Yodo1DMPAccount copyAccount() {
		Yodo1DMPAccount copy = new Yodo1DMPAccount();
		copy.accountId = accountId;
		copy.accountName = accountName;
		copy.accountType = accountType;
		copy.level = level;
		copy.gender = gender;
		copy.age = age;
		copy.gameServer = gameServer;
		return copy;
	}

	public String getAccountId() { return accountId; }
	public void setAccountId(String accountId) { this.accountId = accountId; }
	public String getAccountName() { return accountName; }
	public void setAccountName(String accountName) { this.accountName = accountName; }
	public AccountType getAccountType() { return accountType; }
	public int getLevel() { return level; }
	public Gender getGender() { return gender; }
	public int getAge() { return age; }
	public String getGameServer() { return gameServer; }

	/**
	 * 账号类型: int值给TalkingData, 字符串给友盟
	 */
	public enum AccountType {
		/**
		 * Each constant pairs an int code with an upper-case string. Codes run 0 to 15 in
		 * declaration order, so the int value equals ordinal().
		 */
		Anonymous(0, "ANONYMOUS"), Registered(1, "REGISTERED"), SinaWeibo(2, "SINA_WEIBO"), QQ(3, "QQ"),
		QQWeibo(4, "QQ_WEIBO"), ND91(5, "ND91"), Type1(6, "TYPE1"), Type2(7, "TYPE2"), Type3(8, "TYPE3"),
		Type4(9, "TYPE4"), Type5(10, "TYPE5"), Type6(11, "TYPE6"), Type7(12, "TYPE7"), Type8(13, "TYPE8"),
		Type9(14, "TYPE9"), Type10(15, "TYPE10");

		private int value;
		private String name;

		private AccountType(int value, String name) {
			this.value = value;
			this.name = name;
		}

		public int getValueToInt() {
			return value;
		}

		public String getValueToString() {
			return name;
		}
	}

	public enum Gender {
		/**
		 * Codes 0 to 2 follow declaration order.
		 */
		UNKNOW(0), MALE(1), FEMALE(2);

		private int value;

		private Gender(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}
}
