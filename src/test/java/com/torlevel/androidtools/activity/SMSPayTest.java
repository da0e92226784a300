/*
 * Checks the SMS payment tab and its first step under Robolectric. The tests cover the order
 * details shown, the user line that appears only when logged in, and the move to step 2 with and
 * without a network. The fen-to-yuan conversion is checked as well. Each test starts SMSPayMainTab
 * with order A1001 and amount 150. step1 builds a step activity with that tab as its parent, and
 * the step shows the tab's order. The logged-in user lives on BaseDevice's shared instance, so it
 * is cleared after each test.
 */
package com.torlevel.androidtools.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quavivan.jhlj2.R;
import com.torlevel.androidtools.login.bean.User;
import com.torlevel.androidtools.util.Utils;
import com.torlevel.bean.BaseDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SMSPayTest {
	private SMSPayMainTab tab;

	@Before
	public void startTab() {
		// The amount is in fen: 150 is expected to show as "1.50元".
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SMSPayMainTab.class)
				.putExtra("orderId", "A1001").putExtra("orderAmount", 150);
		tab = Robolectric.buildActivity(SMSPayMainTab.class, intent).setup().get();
	}

	@After
	public void logOut() {
		BaseDevice.getInstance().setUser(null);
	}

	private SMSPayStep1 step1() {
		SMSPayStep1 step1 = Robolectric.buildActivity(SMSPayStep1.class).setup().get();
		// With the tab as parent, the step's button acts on the tab's radio buttons.
		shadowOf(step1).setParent(tab);
		return step1;
	}

	private static String text(SMSPayStep1 step1, int id) {
		return ((TextView) step1.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheOrderAndTheUserOnlyWhenLoggedIn() {
		SMSPayStep1 step1 = step1();
		assertEquals("A1001", text(step1, R.id.smspay_step1_OrderId));
		assertEquals("1.50元", text(step1, R.id.smspay_step1_AmountInfo));
		assertEquals("江湖论贱", text(step1, R.id.smspay_step1_GameInfo));
		assertEquals("021 5550 0100", text(step1, R.id.smspay_step1_CustomInfo));
		// With no user set, the user name field is GONE.
		assertEquals(View.GONE, step1.findViewById(R.id.smspay_step1_userName).getVisibility());

		User user = new User();
		user.setUsername("hero");
		BaseDevice.getInstance().setUser(user);
		// A new step is built after setting the user, because the first one was laid out for the
		// logged-out state.
		step1 = step1();
		assertEquals("hero", text(step1, R.id.smspay_step1_userName));
		assertEquals(View.VISIBLE, step1.findViewById(R.id.smspay_step1_userNameTextView).getVisibility());
	}

	@Test
	public void nextWithANetworkMovesToStep2() {
		step1().findViewById(R.id.smspay_step1_btnOK).performClick();
		RadioButton button0 = tab.findViewById(R.id.radio_button0);
		RadioButton button1 = tab.findViewById(R.id.radio_button1);
		// After Next, tab 0 is disabled, unchecked and drawn in the normal text colour, while tab
		// 1 is enabled and checked.
		assertFalse(button0.isEnabled() || button0.isChecked());
		assertEquals(tab.getResources().getColor(R.color.normalBtnTextColor), button0.getCurrentTextColor());
		assertTrue(button1.isEnabled() && button1.isChecked());
	}

	@Test
	public void nextWithoutANetworkWarnsAndStays() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means no connection, so Next is expected to show a warning dialog
		// instead of moving on.
		shadowOf(manager).setActiveNetworkInfo(null);
		step1().findViewById(R.id.smspay_step1_btnOK).performClick();
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(tab.getString(R.string.sms_pay_list_activity_network),
				shadowOf(dialog).getMessage().toString());
		// The tab stays on button 0, and button 1 stays disabled.
		assertTrue(((RadioButton) tab.findViewById(R.id.radio_button0)).isChecked());
		assertFalse(tab.findViewById(R.id.radio_button1).isEnabled());
	}

	@Test
	public void fenToYuanKeepsTwoDecimals() {
		// Fen are hundredths of a yuan: 5 gives 0.05 and 100000 gives 1000.00, always with two
		// decimals.
		assertEquals("0.05", Utils.convertFenToYuan("5"));
		assertEquals("1000.00", Utils.convertFenToYuan("100000"));
	}
}
