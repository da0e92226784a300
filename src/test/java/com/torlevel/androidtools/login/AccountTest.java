/*
 * Exercises the account screens against a PassportServer on a free local port, started once for
 * the class. The screens covered are the login dialog, registration by phone or by user name, the
 * SMS code check and the agreement page. Before each test, Constants.PASSPORT_URL and CLIENTID are
 * set to point the services at that server. The screens do their requests off the main thread, so
 * until polls a condition while advancing the main looper. Failures are read back as the text in
 * the latest dialog. Expected error texts come from the same service call the screen makes, so the
 * checks follow the server's wording.
 */
package com.torlevel.androidtools.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;
import com.quavivan.jhlj2.R;
import com.torlevel.androidtools.login.activity.*;
import com.torlevel.androidtools.login.service.*;
import com.torlevel.androidtools.login.util.PreferencesUtil;
import com.torlevel.androidtools.util.Constants;
import com.torlevel.bean.BaseDevice;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import passport.PassportServer;

/** The account SDK's screens against the passport stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private static PassportServer server;
	private final Context app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets a free port be chosen, and getPort reports the one in use.
		server = new PassportServer(0);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void pointAtServer() {
		Constants.PASSPORT_URL = "http://127.0.0.1:" + server.getPort() + "/passport";
		// CLIENTID is reset on every run because one test switches it to "0011".
		Constants.CLIENTID = "0010";
	}

	private static void until(BooleanSupplier done) throws InterruptedException {
		// Up to 300 rounds of a 20 ms sleep plus 100 ms of main-looper time. That is about 6 s of
		// real time for background threads and 30 s of looper time for delayed posts. The final
		// assert fails the test if the condition never held.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(done.getAsBoolean());
	}

	/** Waits until the background tasks started so far have delivered their results. */
	private static void afterTasks() throws InterruptedException {
		// A one-element array lets the inner class set the flag that the lambda reads.
		boolean[] done = { false };
		// This empty task is queued behind those already started, and AsyncTask's default executor
		// runs tasks one at a time. When its onPostExecute runs on the main looper, the earlier
		// tasks have finished and their results were posted before it.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				done[0] = true;
			}
		}.execute();
		until(() -> done[0]);
	}

	private static void noDialogShows() {
		// Every dialog shown during the test must be closed by now.
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			assertFalse(shown.isShowing());
		}
	}

	private static View dialog() {
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	private static TextView view(View root, int id) {
		return root.findViewById(id);
	}

	private static View screen(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	private static String message() {
		return view(dialog(), R.id.text_content).getText().toString();
	}

	private <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup takes the activity through create, start and resume, so its views exist when it is
		// returned.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private Intent sms(String cellphone) {
		return new Intent(app, SMSVerifyActivity.class).putExtra("cellphone", cellphone)
				.putExtra("password", "pass123");
	}

	@Test
	public void loginDialogLogsIn() throws Exception {
		RegisterService.userNameReg("player1", "secret1");
		MainActivity main = start(MainActivity.class, null);
		main.loginDialog(null);
		View login = dialog();
		// With an empty account, the click only sets an error on the field; the login dialog is
		// still the latest, so no request dialog opened.
		view(login, R.id.btn_login).performClick();
		assertNotNull(view(login, R.id.edit_account).getError());
		assertSame(login, dialog());

		view(login, R.id.edit_account).setText("player1");
		view(login, R.id.edit_password).setText("wrong1");
		view(login, R.id.btn_login).performClick();
		// The expected refusal is fetched with the same wrong password.
		String refused = LoginService.login("player1", "wrong1").getDesc();
		until(() -> message().equals(refused));
		// btn_failed on the failure dialog returns to the login form, which the next steps reuse.
		view(dialog(), R.id.btn_failed).performClick();

		view(login, R.id.edit_password).setText("secret1");
		view(login, R.id.btn_login).performClick();
		// Success shows as the activity finishing, a toast naming the user and the user stored on
		// BaseDevice.
		until(main::isFinishing);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("player1"));
		assertEquals("player1", BaseDevice.getInstance().getUser().getUsername());
	}

	@Test
	public void userNameTabOnlyForOtherClients() {
		// With "0011" only the phone tab exists; with "0010" a user name form appears at tab index
		// 1.
		Constants.CLIENTID = "0011";
		TabHost one = (TabHost) start(RegisterActivity.class, null).findViewById(android.R.id.tabhost);
		assertNotNull(shadowOf(one).getSpecByTag(app.getString(R.string.activity_register_by_cellphone)));
		assertNull(shadowOf(one).getSpecByTag(app.getString(R.string.activity_register_by_username)));

		Constants.CLIENTID = "0010";
		TabHost two = (TabHost) start(RegisterActivity.class, null).findViewById(android.R.id.tabhost);
		two.setCurrentTab(1);
		// Idling runs any work posted by the tab switch before the form is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(two.findViewById(R.id.edit_username));
	}

	@Test
	public void registersSimNumber() throws Exception {
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// The SIM number's +86 prefix is expected to be dropped, so +8613900000003 shows as
		// 13900000003.
		shadowOf(phone).setLine1Number("+8613900000003");
		RegisterActivity register = start(RegisterActivity.class, null);
		View v = screen(register);
		assertEquals("13900000003", view(v, R.id.text_current_cellphone).getText().toString());
		view(v, R.id.edit_password).setText("pass123");
		// The first click on the protocol box disables register and the second enables it again,
		// so the box starts checked.
		view(v, R.id.check_protocol).performClick();
		assertFalse(view(v, R.id.btn_register).isEnabled());
		view(v, R.id.check_protocol).performClick();
		view(v, R.id.btn_register).performClick();
		until(register::isFinishing);
		noDialogShows();

		// A login dialog opened afterwards is expected to fill in the registered number.
		start(MainActivity.class, null).loginDialog(null);
		assertEquals("13900000003", view(dialog(), R.id.edit_account).getText().toString());
	}

	@Test
	public void leavingBeforeRegistrationEnds() throws Exception {
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setLine1Number("13900000009");
		ActivityController<RegisterActivity> register = Robolectric.buildActivity(RegisterActivity.class).setup();
		View v = screen(register.get());
		view(v, R.id.edit_password).setText("pass123");
		view(v, R.id.btn_register).performClick();
		// The activity is torn down while its request may still be running. afterTasks waits for
		// that task's result to reach the destroyed activity, and the test passes if nothing
		// throws.
		register.pause().stop().destroy();
		afterTasks();
	}

	@Test
	public void otherNumberGoesToSmsVerify() throws Exception {
		RegisterActivity register = start(RegisterActivity.class, null);
		View v = screen(register);
		view(v, R.id.edit_cellphone).setText("13700000004");
		view(v, R.id.edit_password).setText("pass123");
		view(v, R.id.btn_register).performClick();
		// A number typed in, rather than taken from the SIM, leads to SMS verification with the
		// number and password as extras.
		until(() -> shadowOf(register).peekNextStartedActivity() != null);
		Intent next = shadowOf(register).getNextStartedActivity();
		assertEquals(SMSVerifyActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13700000004", next.getStringExtra("cellphone"));
		assertEquals("pass123", next.getStringExtra("password"));
	}

	@Test
	public void smsCodeRegisters() throws Exception {
		SMSVerifyActivity verify = start(SMSVerifyActivity.class, sms("13700000005"));
		View v = screen(verify);
		TextView resend = view(v, R.id.btn_sms_verify_resend);
		resend.performClick();
		// Resend is expected to disable itself, change its text to the waiting text and close its
		// request dialog before the code is read.
		until(() -> !resend.isEnabled() && resend.getText().toString().contains("秒")
				&& !ShadowDialog.getLatestDialog().isShowing());
		// getCode returns the code the server sent to this number.
		String code = server.getCode("13700000005");

		// Appending "0" makes the code one digit longer, so it can never match.
		view(v, R.id.edit_sms_verify_sms).setText(code + "0");
		view(v, R.id.btn_sms_verify_submit).performClick();
		String refused = MobileService.checkVcode("13700000005", code + "0").getDesc();
		until(() -> message().equals(refused));
		view(dialog(), R.id.btn_failed).performClick();

		view(v, R.id.edit_sms_verify_sms).setText(code);
		view(v, R.id.btn_sms_verify_submit).performClick();
		until(verify::isFinishing);
		noDialogShows();
		// After success, the number is saved as the account in preferences.
		assertEquals("13700000005", new PreferencesUtil(app).getAccount().getUsername());
	}

	@Test
	public void registersUserName() throws Exception {
		RegisterService.userNameReg("player6", "pass123");
		RegisterActivity register = start(RegisterActivity.class, null);
		((TabHost) register.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		shadowOf(Looper.getMainLooper()).idle();
		View v = screen(register);
		view(v, R.id.edit_username).setText("player6");
		view(v, R.id.edit_password).setText("pass123");
		view(v, R.id.btn_register).performClick();
		// player6 was already registered at the start of the test, so this call returns the taken
		// message the screen should show.
		String taken = RegisterService.userNameReg("player6", "pass123").getDesc();
		until(() -> message().equals(taken));
		view(dialog(), R.id.btn_failed).performClick();

		view(v, R.id.edit_username).setText("player7");
		view(v, R.id.btn_register).performClick();
		until(register::isFinishing);
		assertEquals("player7", new PreferencesUtil(app).getAccount().getUsername());
	}

	@Test
	public void agreementLinkShowsAgreement() throws Exception {
		RegisterActivity register = start(RegisterActivity.class, null);
		view(screen(register), R.id.text_protocol).performClick();
		Intent next = shadowOf(register).getNextStartedActivity();
		AgreementActivity agreement = start(AgreementActivity.class, next);
		WebView web = agreement.findViewById(R.id.web_agreement);
		assertEquals("file:///android_asset/agreement.html", shadowOf(web).getLastLoadedUrl());
		String text = new String(agreement.getAssets().open("agreement.html").readAllBytes(), "UTF-8");
		assertTrue(text.contains("用户注册协议"));
	}

	@Test
	public void inputRulesShowErrors() {
		RegisterActivity register = start(RegisterActivity.class, null);
		View v = screen(register);
		// A 7-digit number and a 5-character password are rejected on the spot, and so are a
		// 2-character user name and an empty SMS code.
		view(v, R.id.edit_cellphone).setText("1370000");
		view(v, R.id.edit_password).setText("12345");
		view(v, R.id.btn_register).performClick();
		assertNotNull(view(v, R.id.edit_cellphone).getError());
		assertNotNull(view(v, R.id.edit_password).getError());

		((TabHost) register.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		shadowOf(Looper.getMainLooper()).idle();
		view(v, R.id.edit_username).setText("ab");
		view(v, R.id.btn_register).performClick();
		assertNotNull(view(v, R.id.edit_username).getError());

		View code = screen(start(SMSVerifyActivity.class, sms("13700000008")));
		view(code, R.id.btn_sms_verify_submit).performClick();
		assertNotNull(view(code, R.id.edit_sms_verify_sms).getError());
		// No dialog appeared and no activity started, so these rules are checked before any
		// request.
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(shadowOf(register).peekNextStartedActivity());
	}
}
