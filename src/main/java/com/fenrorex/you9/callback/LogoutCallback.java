/*
 * Callback for the three logout outcomes: success, failure or cancellation.
 */
package com.fenrorex.you9.callback;

public interface LogoutCallback {
	public void onLogoutSuccess();
	public void onLogoutFailed();
	public void onLogoutCancle();
}
