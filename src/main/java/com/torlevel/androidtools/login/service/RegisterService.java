/*
 * Wraps the registration actions: phone registration, a query on whether a phone number may
 * register, and username registration. Each is one HttpUtil.post call returning the parsed reply
 * or null.
 */
package com.torlevel.androidtools.login.service;

import com.torlevel.androidtools.login.bean.RequestBean;

/**
 * 注册服务
 */
public class RegisterService {

	/**
	 * 手机号码注册
	 */
	public static RequestBean telphoneReg(String cellphone, String password) {
		return HttpUtil.post("telphoneReg", "cellphone", cellphone,
				"password", password);
	}

	/**
	 * 查询手机号码能否注册，未注册时state为"00"
	 */
	public static RequestBean telphoneQuery(String cellphone) {
		return HttpUtil.post("telphoneQuery", "cellphone", cellphone);
	}

	/**
	 * 用户名注册
	 */
	public static RequestBean userNameReg(String username, String password) {
		return HttpUtil.post("userNameReg", "username", username, "password",
				password);
	}
}
