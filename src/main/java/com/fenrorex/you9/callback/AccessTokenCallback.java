/*
 * Callback that reports a failed access-token request with its message.
 */
package com.fenrorex.you9.callback;

public interface AccessTokenCallback {
	public void getAccessTokenFailed(String message);
}
