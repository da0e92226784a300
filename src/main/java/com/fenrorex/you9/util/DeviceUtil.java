/*
 * Gathers Android device facts into a string map (model, OS, release, SIM operator, device ID,
 * network type) and gives a short label for the active connection.
 */
package com.fenrorex.you9.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Hashtable;

public class DeviceUtil {
	private Hashtable<String,String> deviceInfo;
	
	public Hashtable<String, String> getDeviceInfo(Context context){
		TelephonyManager tm=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// Each call builds a fresh table, so the field holds only the latest result.
		deviceInfo = new Hashtable<String, String>();
		// Nulls become empty strings because Hashtable throws on null values.
		deviceInfo.put("machine", (Build.MODEL == null ? "" : Build.MODEL));//设备型号
		deviceInfo.put("os", "Android");
		deviceInfo.put("version", (Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE));//系统版本号
		deviceInfo.put("operator", (tm.getSimOperatorName() == null ? "" : tm.getSimOperatorName()));//运营商
		deviceInfo.put("device_id", (tm.getDeviceId() == null ? "" : tm.getDeviceId()));//设备唯一识别码
		// The network type is an int code turned into text, so it is never null.
		deviceInfo.put("netType", tm.getNetworkType()+"");//联网方式
		return deviceInfo;
	}
	public String  CheckNetworkState(Context context) {
		
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		 NetworkInfo netWorkInfo = manager.getActiveNetworkInfo();
		// No active network, or any other type name, yields the empty string; for example "MOBILE"
		// gives "3G".
		if(netWorkInfo!=null)
		{
			if(netWorkInfo.getTypeName().equals("WIFI"))
				{
				return "WIFI";
				}
		   if(netWorkInfo.getTypeName().equals("EDGE"))
		   {
			   return "GSM";
		   }else if(netWorkInfo.getTypeName().equals("MOBILE"))
		   {
			   return "3G";
		   }
		 }
		
	        return "";
	    }
}
