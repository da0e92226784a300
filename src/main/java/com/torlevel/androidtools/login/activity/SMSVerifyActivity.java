/*
 * Verifies an SMS code for a cellphone registration and then logs the new account in. The
 * cellphone and password arrive as intent extras. Resend runs SMSTask, while submit runs
 * SMSVerifyTask, whose success starts RegisterTask, whose success in turn starts LoginTask. Each
 * task reports through the shared NetWorkDialog, whose success and failure callbacks this activity
 * implements: failures re-enable the buttons, and a success for TASK_REGISTER closes the page. A
 * RequestBean state of "00" counts as success; a null result or any other state fails with a
 * message.
 */
package com.torlevel.androidtools.login.activity;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torlevel.androidtools.login.bean.RequestBean;
import com.torlevel.androidtools.login.bean.User;
import com.torlevel.androidtools.login.dialog.NetWorkDialog;
import com.torlevel.androidtools.login.service.LoginService;
import com.torlevel.androidtools.login.service.MobileService;
import com.torlevel.androidtools.login.service.RegisterService;
import com.torlevel.androidtools.login.util.PreferencesUtil;
import com.torlevel.androidtools.login.util.SMSCountDownTimer;
import com.torlevel.androidtools.login.wigdet.ClearTextWatcher;
import com.torlevel.androidtools.util.ResourceUtil;

/**
 * 短信验证页面
 * 
 * 
 */
public class SMSVerifyActivity extends Activity implements View.OnClickListener,
		NetWorkDialog.OnSuccessListener, NetWorkDialog.OnFailedListener {

	private EditText mSMSEdit;
	private ImageButton mClearSMSButton;
	private Button mResendButton, mRegisterButton, mTitleBackButton;
	private TextView mTitleText;

	Context context;

	private SMSCountDownTimer timer;
	private PreferencesUtil preferencesUtil;

	private NetWorkDialog mNetWorkDialog;

	private String cellphone, password;

	/**
	 * These task ids tell onSuccess and onFailed which step reported; LoginTask also reports as
	 * TASK_REGISTER.
	 */
	private final int TASK_SMS = 1;
	private final int TASK_SMS_VERIFY = 2;
	private final int TASK_REGISTER = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(ResourceUtil.getLayoutId(context,
				"activity_sms_verify"));
		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		cellphone = getIntent().getStringExtra("cellphone");
		password = getIntent().getStringExtra("password");
		preferencesUtil = new PreferencesUtil(this);
		mTitleText = this.findViewById(ResourceUtil.getId(context,
				"text_title"));
		mTitleText.setText(this.getString(ResourceUtil.getStringId(context,
				"title_activity_sms_verify")));

		mSMSEdit = findViewById(ResourceUtil.getId(context,
				"edit_sms_verify_sms"));
		mResendButton = findViewById(ResourceUtil.getId(context,
				"btn_sms_verify_resend"));
		mRegisterButton = findViewById(ResourceUtil.getId(context,
				"btn_sms_verify_submit"));
		mResendButton.setOnClickListener(this);
		mRegisterButton.setOnClickListener(this);

		mTitleBackButton = findViewById(ResourceUtil.getId(context,
				"btn_title_back"));
		mTitleBackButton.setVisibility(View.VISIBLE);
		// 初始化网络访问对话框，并设置回调接口
		mNetWorkDialog = new NetWorkDialog(this);
		mNetWorkDialog.setOnFailedListener(this);
		mNetWorkDialog.setOnSuccessListener(this);

		mClearSMSButton = findViewById(ResourceUtil.getId(
				context, "clear_edit_sms"));
		mClearSMSButton.setOnClickListener(this);
		// The clear button starts hidden when the code field is empty; the ClearTextWatcher
		// attached next receives the button for later edits.
		mClearSMSButton.setVisibility(TextUtils
				.isEmpty(mSMSEdit.getText()) ? View.GONE : View.VISIBLE);
		mSMSEdit.addTextChangedListener(new ClearTextWatcher(mClearSMSButton));

		// 初始化短信发送时间
		countdown(null);
	}

	@Override
	public void onClick(View v) {
		// Ids are resolved by name on each click. The three checks are separate ifs, but a view
		// has one id, so at most one matches.
		int id_resend = ResourceUtil.getId(context, "btn_sms_verify_resend");
		int id_submit = ResourceUtil.getId(context, "btn_sms_verify_submit");
		int id_clear_sms = ResourceUtil.getId(context, "clear_edit_sms");

		if (v.getId() == id_resend) {
			resend();
		}
		if (v.getId() == id_submit) {
			register();
		}
		if (v.getId() == id_clear_sms) {
			mSMSEdit.setText("");
			mSMSEdit.requestFocus();
		}

	}

	/**
	 * 注册
	 */
	private void register() {
		// The cellphone is read again from the intent. An empty code shows an error on the field,
		// keeps focus there and sends no request.
		String cellphone = this.getIntent().getStringExtra("cellphone");
		String vcode = this.mSMSEdit.getText().toString();
		if (TextUtils.isEmpty(vcode)) {
			mSMSEdit.setError(getString(ResourceUtil.getStringId(context,
					"activity_sms_verify_empty")));
			mSMSEdit.requestFocus();
		} else {
			new SMSVerifyTask().execute(cellphone, vcode);
		}
	}

	/**
	 * 重新发送
	 */
	private void resend() {
		// Resend runs SMSTask, which disables all three buttons and, on a "00" result, starts a
		// new 60-second countdown.
		String cellphone = this.getIntent().getExtras().getString("cellphone");
		new SMSTask().execute(cellphone);
	}

	/**
	 * 倒计时
	 * 
	 * @param times
	 */
	private void countdown(Integer times) {
		// With null, the remaining time is derived from the stored send time. If the last send was
		// 15 000 ms ago, the timer runs for 45 000 ms. If the elapsed time is zero, negative, or
		// at least 60 000 ms, no timer starts.
		if (times == null) {
			long sendTime = preferencesUtil.getSMSSendTime();
			long countDown = System.currentTimeMillis() - sendTime;
			if (0 < countDown && countDown < 60 * 1000)
				times = (int) (60 * 1000 - countDown);
			else {
				return;
			}
		}
		// The timer ticks every 1000 ms and is given mResendButton; the field keeps the timer so
		// onDestroy can cancel it.
		timer = new SMSCountDownTimer(times, 1000, this, mResendButton);
		timer.start();
	}

	public void back(View view) {
		finish();
	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops ticks from reaching the resend button after the activity is
		// destroyed.
		if (timer != null)
			timer.cancel();
		super.onDestroy();
	}

	@Override
	public void onFailed(int taskId) {
		// A failure re-enables only submit and back, whatever the task id; each task's
		// onPostExecute also restores the buttons it disabled.
		mRegisterButton.setEnabled(true);
		mTitleBackButton.setEnabled(true);
	}

	@Override
	public void onSuccess(int taskId) {
		// Only TASK_REGISTER closes the page, so a successful resend leaves the user here to type
		// the code.
		if (taskId == TASK_REGISTER) {
			finish();
		}
	}

	/**
	 * 发送验证码异步任务
	 * 
	 */
	class SMSTask extends AsyncTask<String, Void, RequestBean> {
		@Override
		protected void onPreExecute() {
			mRegisterButton.setEnabled(false);
			mTitleBackButton.setEnabled(false);
			mResendButton.setEnabled(false);
			mNetWorkDialog.setContent(
					getString(ResourceUtil.getStringId(context,
							"title_activity_sms_verify")),
					getString(ResourceUtil.getStringId(context,
							"activity_sms_sending")));
			mNetWorkDialog.show();
		}

		@Override
		protected RequestBean doInBackground(String... param) {
			return MobileService.sendVcode(param[0]);
		}

		@Override
		protected void onPostExecute(RequestBean result) {
			mRegisterButton.setEnabled(true);
			mTitleBackButton.setEnabled(true);
			mResendButton.setEnabled(true);
			if (result == null) {
				mNetWorkDialog.onFailed(
						TASK_SMS,
						getString(ResourceUtil.getStringId(context,
								"activity_sms_send_fail")));
			} else {
				// Any state other than "00" fails with the server's description as the message.
				if (!result.getState().equals("00")) {
					mNetWorkDialog.onFailed(TASK_SMS, result.getDesc());
				} else {
					mNetWorkDialog.onSuccess(TASK_SMS, getString(ResourceUtil
							.getStringId(context, "activity_sms_verify_success")));
					// The send time is saved before the countdown starts, so a page reopened
					// within a minute resumes it through countdown(null).
					preferencesUtil.saveSMSSendTime(System
							.currentTimeMillis());
					countdown(60 * 1000);
				}
			}
		}

	}

	/**
	 * 短信验证异步任务
	 * 
	 */
	class SMSVerifyTask extends AsyncTask<String, Void, RequestBean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mRegisterButton.setEnabled(false);
			mTitleBackButton.setEnabled(false);
			mNetWorkDialog.setContent(getString(ResourceUtil.getStringId(
					context, "activity_register_by_cellphone")),
					getString(ResourceUtil.getStringId(context,
							"activity_register_wait")));
			mNetWorkDialog.show();
		}

		@Override
		protected RequestBean doInBackground(String... params) {
			return MobileService.checkVcode(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(RequestBean result) {
			mRegisterButton.setEnabled(true);
			mTitleBackButton.setEnabled(true);
			if (result == null) {
				mNetWorkDialog
						.onFailed(
								TASK_SMS_VERIFY,
								getString(ResourceUtil.getStringId(context,
										"activity_sms_verify_failed")));
			} else {
				// On "00" no success message is shown here; RegisterTask starts directly with the
				// intent's cellphone and password.
				if (!result.getState().equals("00")) {
					mNetWorkDialog.onFailed(TASK_SMS_VERIFY, result.getDesc());
				} else {
					// 短信验证成功则提交注册信息
					String cellphone = getIntent().getStringExtra("cellphone");
					String password = getIntent().getStringExtra("password");
					new RegisterTask().execute(cellphone, password);
				}
			}
		}

	}

	/**
	 * 注册异步提交任务
	 * 
	 */
	class RegisterTask extends AsyncTask<String, Void, RequestBean> {

		@Override
		protected void onPreExecute() {
			mRegisterButton.setEnabled(false);
			mTitleBackButton.setEnabled(false);
		}

		@Override
		protected RequestBean doInBackground(String... params) {
			return RegisterService.telphoneReg(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(RequestBean result) {
			mRegisterButton.setEnabled(true);
			mTitleBackButton.setEnabled(true);
			if (result == null) {
				mNetWorkDialog
						.onFailed(TASK_REGISTER,
								getString(ResourceUtil.getStringId(context,
										"reg_failed")));
			} else {
				if (!result.getState().equals("00")) {
					mNetWorkDialog.onFailed(TASK_REGISTER, result.getDesc());
				} else {
					// 注册成功
					// 登陆
					mNetWorkDialog.dismiss();
					// A fresh NetWorkDialog replaces the dismissed one and gets the same two
					// listeners and the login texts; LoginTask shows it in onPreExecute.
					mNetWorkDialog = new NetWorkDialog(SMSVerifyActivity.this);
					mNetWorkDialog.setOnSuccessListener(SMSVerifyActivity.this);
					mNetWorkDialog.setOnFailedListener(SMSVerifyActivity.this);
					mNetWorkDialog.setContent(getString(ResourceUtil
							.getStringId(context, "login_dialog_title")),
							getString(ResourceUtil.getStringId(context,
									"dologin_dialog_login")));
					// The three null arguments are ignored, because LoginTask reads the cellphone
					// and password fields filled in initView.
					new LoginTask().execute(null, null, null);
				}
			}
		}

	}

	class LoginTask extends AsyncTask<String, Void, RequestBean> {
		@Override
		protected void onPreExecute() {
			mNetWorkDialog.show();
		}

		@Override
		protected RequestBean doInBackground(String... params) {
			return LoginService.login(cellphone, password);
		}

		@Override
		protected void onPostExecute(RequestBean result) {
			if (result == null) {
				mNetWorkDialog.onFailed(TASK_REGISTER,
						getString(ResourceUtil.getStringId(context,
								"login_failed")));
			} else {
				if (!result.getState().equals("00")) {
					mNetWorkDialog.onFailed(TASK_REGISTER, result.getDesc());
				} else {
					// 登陆成功
					User user = result.getUser();
					user.setPassword(password);
					preferencesUtil.saveAccounts(user);
					preferencesUtil.setRememberAccount(true);
					// The success is reported under TASK_REGISTER, the id on which this activity's
					// onSuccess calls finish.
					mNetWorkDialog.onSuccess(TASK_REGISTER, getString(ResourceUtil
							.getStringId(context, "login_success")));
				}
			}
		}

	}

}
