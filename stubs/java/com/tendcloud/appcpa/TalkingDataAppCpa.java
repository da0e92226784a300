// Stand-in for the TalkingData ad tracking service: each call logs one line (tag "TalkingData").
package com.tendcloud.appcpa;

import android.util.Log;

public class TalkingDataAppCpa {
	public static void onRegister(String accountId) {
		Log.i("TalkingData", "onRegister " + accountId);
	}

	public static void onLogin(String accountId) {
		Log.i("TalkingData", "onLogin " + accountId);
	}

	public static void onPay(String accountId, String orderId, int amount, String currency) {
		Log.i("TalkingData", "onPay " + accountId + " " + orderId + " " + amount + " " + currency);
	}

	public static void onCustEvent1() {
		Log.i("TalkingData", "onCustEvent1");
	}

	public static void onCustEvent2() {
		Log.i("TalkingData", "onCustEvent2");
	}

	public static void onCustEvent3() {
		Log.i("TalkingData", "onCustEvent3");
	}

	public static void onCustEvent4() {
		Log.i("TalkingData", "onCustEvent4");
	}

	public static void onCustEvent5() {
		Log.i("TalkingData", "onCustEvent5");
	}

	public static void onCustEvent6() {
		Log.i("TalkingData", "onCustEvent6");
	}

	public static void onCustEvent7() {
		Log.i("TalkingData", "onCustEvent7");
	}

	public static void onCustEvent8() {
		Log.i("TalkingData", "onCustEvent8");
	}

	public static void onCustEvent9() {
		Log.i("TalkingData", "onCustEvent9");
	}

	public static void onCustEvent10() {
		Log.i("TalkingData", "onCustEvent10");
	}
}
