package com.torlevel.androidtools.util;

/**
 * 账号SDK的配置，均为public static且非final，调用者可在运行时重新赋值
 */
public class Constants {

	// 客户端编号（"0011"的客户端不提供用户名注册）
	public static String CLIENTID = "0010";

	// 通行证（登录注册）服务器地址，默认指向本机
	public static String PASSPORT_URL = "http://127.0.0.1:8765/passport";
}
