// Stand-in for the TalkingData game analytics account: the setters fill it, each logging one line
// (tag "TalkingData") with the account id and the value.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {
	public enum AccountType {
		ANONYMOUS, REGISTERED, SINA_WEIBO, QQ, QQ_WEIBO, ND91,
		TYPE1, TYPE2, TYPE3, TYPE4, TYPE5, TYPE6, TYPE7, TYPE8, TYPE9, TYPE10
	}

	public enum Gender { UNKNOWN, MALE, FEMALE }

	private final String accountId;
	private AccountType accountType;
	private String accountName;
	private int level;
	private Gender gender;
	private int age;
	private String gameServer;

	private TDGAAccount(String accountId) {
		this.accountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId) {
		Log.i("TalkingData", "setAccount " + accountId);
		return new TDGAAccount(accountId);
	}

	private void log(String event, Object value) {
		Log.i("TalkingData", event + " " + accountId + " " + value);
	}

	public void setAccountType(AccountType type) {
		accountType = type;
		log("setAccountType", accountType);
	}

	public void setAccountName(String name) {
		accountName = name;
		log("setAccountName", accountName);
	}

	public void setLevel(int value) {
		level = value;
		log("setLevel", level);
	}

	public void setGender(Gender value) {
		gender = value;
		log("setGender", gender);
	}

	public void setAge(int value) {
		age = value;
		log("setAge", age);
	}

	public void setGameServer(String server) {
		gameServer = server;
		log("setGameServer", gameServer);
	}
}
