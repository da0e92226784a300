/*
 * Wraps the two verification-code actions, sending a code to a phone number and checking one. Each
 * is a single HttpUtil.post call whose null result means no usable reply.
 */
package com.torlevel.androidtools.login.service;

import com.torlevel.androidtools.login.bean.RequestBean;

/**
 * 短信验证码服务
 */
public class MobileService {

	/**
	 * 向手机发送验证码
	 */
	public static RequestBean sendVcode(String cellphone) {
		return HttpUtil.post("sendVcode", "cellphone", cellphone);
	}

	/**
	 * 校验手机收到的验证码
	 */
	public static RequestBean checkVcode(String cellphone, String vcode) {
		return HttpUtil.post("checkVcode", "cellphone", cellphone, "vcode",
				vcode);
	}
}
