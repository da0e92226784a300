/*
 * Holds public static, non-final Alipay settings: partner and seller ids, the merchant private
 * key, the Alipay public key and the plugin file name. Any code may read or overwrite them at run
 * time.
 */
package org.cocos2dx.plugin;

public class PartnerConfig {

	// 合作者身份ID
	public static String PARTNER = "";

	// 签约支付宝账号或卖家支付宝帐户
	public static String SELLER = "";

	// 商户私钥
	public static String RSA_PRIVATE = "YOUR_RSA_PRIVATE_KEY";

	// 支付宝公钥
	public static String RSA_ALIPAY_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB";

	// 支付宝插件文件名
	public static String ALIPAY_PLUGIN_NAME = "alipay_msp.apk";
}
