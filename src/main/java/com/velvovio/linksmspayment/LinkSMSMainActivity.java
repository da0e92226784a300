/*
 * Sends one payment SMS and waits for the system's sent broadcast behind a non-cancelable progress
 * dialog. Each send posts handler message 2 to run SMS_TIMEOUT later. The receiver cancels that
 * message, closes the timeout screen if it is up, and finishes with the broadcast's result code.
 * If the timeout screen answers request 4000, RESULT_OK sends again and any other result finishes
 * canceled.
 */
package com.velvovio.linksmspayment;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.velvovio.linksmspayment.utiltools.ResourceTool;

/**
 * The SMS payment screen: sends the payment SMS (Intent extras "number" and "text") and finishes
 * with its sent result; with no result in time it opens LinkSMSTimeOutActivity.
 */
public class LinkSMSMainActivity extends Activity {
	/**
	 * Action of the sent broadcast; the PendingIntent is limited to this package and the receiver
	 * listens for it.
	 */
	private static final String SENT = "com.velvovio.linksmspayment.SENT";
	private static final int SMS_TIMEOUT = 60000;

	Context appcontext;
	ProgressDialog progressDialog;
	MainActivityHandler handler;
	private boolean timeOutStarted;

	private final BroadcastReceiver sentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Removing the pending message 2 first stops the timeout when the result arrives in
			// time.
			handler.removeMessages(2);
			if (timeOutStarted) {
				// 4000 is the request code that onActivityResult checks for the timeout screen.
				finishActivity(4000);
			}
			handler.sendEmptyMessage(0);
			// getResultCode is the send status the SMS framework set on the broadcast, for example
			// RESULT_OK once the message has left.
			LinkSMSMainActivity.this.setResult(getResultCode());
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appcontext = getApplicationContext();
		handler = new MainActivityHandler(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(ResourceTool.GetResourceId(this, "linkpay_waiting_title", "string"));
		progressDialog.setMessage(getString(ResourceTool.GetResourceId(this, "linkpay_waiting_SMS_pay", "string")));
		progressDialog.setCancelable(false);
		IntentFilter filter = new IntentFilter(SENT);
		// On Android 13 and later the receiver is registered as not exported, so only broadcasts
		// from inside the app reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(sentReceiver, filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(sentReceiver, filter);
		}
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// Without a ready SIM, no SMS is sent and message 3 is posted instead; the receiver is
		// already registered, so onDestroy's unregister still matches.
		if (tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
			handler.sendEmptyMessage(3);
			return;
		}
		sendSMS();
	}

	private void sendSMS() {
		PendingIntent sent = PendingIntent.getBroadcast(this, 0,
				new Intent(SENT).setPackage(getPackageName()), PendingIntent.FLAG_IMMUTABLE);
		SmsManager.getDefault().sendTextMessage(getIntent().getStringExtra("number"), null,
				getIntent().getStringExtra("text"), sent, null);
		progressDialog.show();
		// The timeout counts from the moment the send is queued, and it restarts on every resend.
		handler.sendEmptyMessageDelayed(2, SMS_TIMEOUT);
	}

	/** Records whether the timeout screen is up: a late sent result closes it. */
	void makeTimeOutStart(boolean started) {
		timeOutStarted = started;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != 4000) {
			return;
		}
		makeTimeOutStart(false);
		if (resultCode == RESULT_OK) {
			sendSMS();
		} else {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		progressDialog.dismiss();
		unregisterReceiver(sentReceiver);
		super.onDestroy();
	}
}
