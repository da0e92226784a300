/*
 * Callback for login outcomes: success with a string map, cancellation, or failure.
 */
package com.fenrorex.you9.callback;

import java.util.Hashtable;

public interface LoginCallback {
	public void onLoginSuccess(Hashtable<String, String> resMap);
	public void onLoginCancle();
	public void onLoginFailed(String failedMsg);
}
