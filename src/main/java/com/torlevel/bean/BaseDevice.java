/*
 * Keeps the logged-in user in a lazily created singleton, which LoginDialog sets after a
 * successful login.
 */
package com.torlevel.bean;

import com.torlevel.androidtools.login.bean.User;

/**
 * 保存当前登录用户的单例
 */
public class BaseDevice {
	private static BaseDevice instance;
	private User user;

	public static synchronized BaseDevice getInstance() {
		if (instance == null) {
			instance = new BaseDevice();
		}
		return instance;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
