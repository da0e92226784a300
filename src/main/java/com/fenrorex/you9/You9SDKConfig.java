package com.fenrorex.you9;

/**
 * Values are static constants read directly; nothing here sets them.
 */
public class You9SDKConfig {
	
	 public static final String appId = "YOUR_APP_ID";//申请的 APPID

	 public static final String  appKey= "YOUR_APP_KEY";//申请的 APPKEY
	 
	  

}
