/*
 * Sends a "login" action with account and password through HttpUtil.post and returns its reply or
 * null.
 */
package com.torlevel.androidtools.login.service;

import com.torlevel.androidtools.login.bean.RequestBean;

/**
 * 登录服务
 */
public class LoginService {

	/**
	 * 登录，account为用户名或手机号码
	 */
	public static RequestBean login(String account, String password) {
		return HttpUtil.post("login", "account", account, "password", password);
	}
}
