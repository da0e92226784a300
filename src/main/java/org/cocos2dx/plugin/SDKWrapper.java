/*
 * Forwards plugin results to native code. onResult puts the adapter's class name, a type flag, a
 * result code and an info table on the GL thread, then passes them to the native callback there.
 */
package org.cocos2dx.plugin;

import java.util.Hashtable;

public class SDKWrapper {
	/**
	 * Result codes go in onResult's ret argument.
	 */
	public static final int RESULT_SUCCESS = 0;
	public static final int RESULT_FAILD = 1;
	public static final int RESULT_CANCEL = 2;
	public static final int RESULT_TIMEOUT = 3;

	/**
	 * Each type is a distinct power of two, from 1 to 1024, so several can be OR'd into one int
	 * and tested bit by bit.
	 */
	public static final int TYPE_LOGIN = 1;
	public static final int TYPE_LOGINWITHPARAMETER = 2;
	public static final int TYPE_REGISTER = 4;
	public static final int TYPE_REGISTERWITHPARAMETER = 8;
	public static final int TYPE_LOGOFF = 16;

	public static final int TYPE_PAY = 32;
	public static final int TYPE_WIFI = 64;
	public static final int TYPE_GSM = 128;
	public static final int TYPE_3G = 256;

	public static final int TYPE_OFFLINE = 512;
	public static final int TYPE_AUTHCODE = 1024;

	/**
	 * Implemented in a loaded native library; calling it before that library loads throws
	 * UnsatisfiedLinkError.
	 */
	private native static void nativeOnResult(final String adapterName,
			final int type, final int code,
			final Hashtable<String, String> info);

	public static void onResult(final InterfaceSDK adapter, final int type,
			final int ret, final Hashtable<String, String> info) {
		// The callback runs later on the GL thread, not on the caller's thread, so info should not
		// be changed after this call.
		PluginWrapper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				// native side expects the adapter class name in slash-separated form
				String name = adapter.getClass().getName().replace('.', '/');
				nativeOnResult(name, type, ret, info);

			}
		});

	}
}
