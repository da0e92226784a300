/*
 * Callback that delivers an anti-addiction age lookup result or a failure message.
 */
package com.fenrorex.you9.callback;

public interface AntiAddicitionQueryCallback {
	public static enum AntiAddicitionQueryResult {
		no_data,
		minority
	}
	public void onAntiAddicitionQuerySuccess(int age);
	public void onAntiAddicitionQueryFailed(String failedMsg);
}
