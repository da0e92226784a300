// Stand-in for the TalkingData game analytics service: each call logs one line (tag "TalkingData").
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TalkingDataGA {
	public static void init(Context context, String appId, String channelId) {
		Log.i("TalkingData", "init " + appId + " " + channelId);
	}

	public static void onResume(Activity activity) {
		Log.i("TalkingData", "onResume " + activity.getClass().getName());
	}

	public static void onPause(Activity activity) {
		Log.i("TalkingData", "onPause " + activity.getClass().getName());
	}

	public static void onEvent(String eventId, Map<String, Object> eventData) {
		Log.i("TalkingData", "onEvent " + eventId + " " + eventData);
	}
}
