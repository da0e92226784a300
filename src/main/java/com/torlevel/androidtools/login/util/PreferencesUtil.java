/*
 * Reads and writes the "login" shared preferences: the last SMS send time, one saved account and
 * the remember flag. Each write is committed synchronously on the calling thread.
 */
package com.torlevel.androidtools.login.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlevel.androidtools.login.bean.User;

/**
 * 保存登录相关的配置：短信发送时间、登录过的账号、是否记住账号
 * 
 */
public class PreferencesUtil {

	private SharedPreferences preferences;

	public PreferencesUtil(Context context) {
		preferences = context.getSharedPreferences("login",
				Context.MODE_PRIVATE);
	}

	public long getSMSSendTime() {
		return preferences.getLong("sms_send_time", 0);
	}

	public void saveSMSSendTime(long time) {
		preferences.edit().putLong("sms_send_time", time).commit();
	}

	/**
	 * 保存账号，下次登录时填入
	 */
	public void saveAccounts(User user) {
		// Overwrites any earlier account, so only one is kept.
		preferences.edit().putString("username", user.getUsername())
				.putString("password", user.getPassword()).commit();
	}

	/**
	 * @return 保存的账号，没有则为null
	 */
	public User getAccount() {
		String username = preferences.getString("username", null);
		// The username alone decides whether an account exists; a missing password reads as an
		// empty string.
		if (username == null)
			return null;
		User user = new User();
		user.setUsername(username);
		user.setPassword(preferences.getString("password", ""));
		return user;
	}

	public void setRememberAccount(boolean remember) {
		preferences.edit().putBoolean("remember_account", remember).commit();
	}

	public boolean isRememberAccount() {
		// Defaults to true, so on a first launch the remember box starts checked.
		return preferences.getBoolean("remember_account", true);
	}
}
