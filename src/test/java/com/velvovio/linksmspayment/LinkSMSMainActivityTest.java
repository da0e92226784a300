/*
 * Starts LinkSMSMainActivity with a destination number and a text, and checks how an SMS payment
 * ends. The cases are no SIM, a sent report, the timeout screen and handler message 1. start sets
 * the SIM state and clears any earlier sent SMS, then idles the main looper. lastSms reads and
 * clears the last sent message, so each call sees only what was sent since the previous call, or
 * null. The exit dialogs are expected to finish the activity with result code 1.
 */
package com.velvovio.linksmspayment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.quavivan.jhlj2.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;

@RunWith(RobolectricTestRunner.class)
public class LinkSMSMainActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private LinkSMSMainActivity start(int simState) {
		// The SIM state is set before the activity starts, so start-up sees it.
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(simState);
		lastSms();
		Intent intent = new Intent(context, LinkSMSMainActivity.class).putExtra("number", "10658").putExtra("text", "PAY1");
		LinkSMSMainActivity activity = Robolectric.buildActivity(LinkSMSMainActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	private TextSmsParams lastSms() {
		TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		return sms;
	}

	private void assertExitDialog(Activity activity, int message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context.getString(message), shadowOf(dialog).getMessage());
		// Only the positive button is pressed; it sets the result code and finishes the activity.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
		assertEquals(1, shadowOf(activity).getResultCode());
	}

	@Test
	public void noSimShowsExitDialog() {
		LinkSMSMainActivity activity = start(TelephonyManager.SIM_STATE_ABSENT);
		// Without a SIM no SMS is sent.
		assertNull(lastSms());
		assertExitDialog(activity, R.string.linkpay_wrong_getsim);
	}

	@Test
	public void sentResultEndsPayment() throws Exception {
		LinkSMSMainActivity activity = start(TelephonyManager.SIM_STATE_READY);
		// A progress dialog shows while the activity waits for the sent report.
		assertTrue(activity.progressDialog.isShowing());
		TextSmsParams sms = lastSms();
		assertEquals("10658", sms.getDestinationAddress());
		assertEquals("PAY1", sms.getText());
		// Firing the sent PendingIntent with RESULT_OK acts as the report that the message went
		// out; the activity then closes the progress dialog and finishes with RESULT_OK.
		sms.getSentIntent().send(context, Activity.RESULT_OK, null);
		ShadowLooper.idleMainLooper();
		assertFalse(activity.progressDialog.isShowing());
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void timeoutOffersPayAgainAndBack() {
		LinkSMSMainActivity activity = start(TelephonyManager.SIM_STATE_READY);
		// The first SMS is discarded so the final check only sees a resend.
		lastSms();
		// button1 is expected to send the text again and keep the activity, and the second round's
		// button2 to give up with RESULT_CANCELED.
		for (int button : new int[] { android.R.id.button1, android.R.id.button2 }) {
			// A minute of looper time passes the timeout, which starts LinkSMSTimeOutActivity for
			// a result.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
			Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
			assertEquals(LinkSMSTimeOutActivity.class.getName(), started.getComponent().getClassName());
			Activity timeout = Robolectric.buildActivity(LinkSMSTimeOutActivity.class, started).setup().get();
			timeout.findViewById(button).performClick();
			// The timeout screen's result code is handed back by hand, as if it had returned.
			shadowOf(activity).receiveResult(started, shadowOf(timeout).getResultCode(), null);
		}
		assertEquals("PAY1", lastSms().getText());
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}

	@Test
	public void message1ShowsProductExpired() {
		LinkSMSMainActivity activity = start(TelephonyManager.SIM_STATE_READY);
		// The activity's handler field is used directly; message 1 is expected to show the
		// product-expired exit dialog.
		activity.handler.sendEmptyMessage(1);
		ShadowLooper.idleMainLooper();
		assertExitDialog(activity, R.string.linkpay_product_expired);
	}
}
