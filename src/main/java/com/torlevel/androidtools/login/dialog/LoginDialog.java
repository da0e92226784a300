/*
 * Shows a login form as a dialog and runs the request off the main thread. Pressing login checks
 * that both fields are filled, then LoginTask calls LoginService.login and reports the outcome to
 * a NetWorkDialog. On success it stores the user in preferences and in the BaseDevice singleton.
 * After its success notice the NetWorkDialog calls onSuccess, which closes this dialog and hands
 * the user to the OnLoginSuccessListener.
 */
package com.torlevel.androidtools.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.torlevel.androidtools.login.activity.RegisterActivity;
import com.torlevel.androidtools.login.bean.RequestBean;
import com.torlevel.androidtools.login.bean.User;
import com.torlevel.androidtools.login.service.LoginService;
import com.torlevel.androidtools.login.util.PreferencesUtil;
import com.torlevel.androidtools.login.wigdet.ClearTextWatcher;
import com.torlevel.androidtools.util.ResourceUtil;
import com.torlevel.bean.BaseDevice;

/**
 * 登录对话框，登录成功后通过OnLoginSuccessListener返回用户
 * 
 */
public class LoginDialog extends Dialog implements View.OnClickListener,
		NetWorkDialog.OnSuccessListener {

	/**
	 * Receives the logged-in user with the typed password set on it.
	 */
	public interface OnLoginSuccessListener {
		void onLoginSuccess(User user);
	}

	private EditText mAccountEdit, mPasswordEdit;
	private View mClearAccountButton, mClearPasswordButton;
	private CheckBox mRememberCheck;
	private NetWorkDialog mNetWorkDialog;
	private PreferencesUtil preferencesUtil;
	private OnLoginSuccessListener mOnLoginSuccessListener;
	/**
	 * Set by LoginTask on success and read later in onSuccess, so the listener gets that same
	 * user.
	 */
	private User mUser;
	/**
	 * Passed to the NetWorkDialog and returned unchanged in onSuccess, which ignores it.
	 */
	private final int TASK_LOGIN = 1;
	Context context;

	public LoginDialog(Context context) {
		super(context);
		this.context = context;
		setTitle(ResourceUtil.getStringId(context, "login_dialog_title"));
		setContentView(ResourceUtil.getLayoutId(context, "dialog_login"));
		preferencesUtil = new PreferencesUtil(context);
		mAccountEdit = findViewById(ResourceUtil.getId(context,
				"edit_account"));
		mPasswordEdit = findViewById(ResourceUtil.getId(context,
				"edit_password"));
		mRememberCheck = findViewById(ResourceUtil.getId(context,
				"check_remember"));
		mClearAccountButton = findViewById(ResourceUtil.getId(context,
				"clear_edit_account"));
		mClearPasswordButton = findViewById(ResourceUtil.getId(context,
				"clear_edit_password"));
		mClearAccountButton.setOnClickListener(this);
		mClearPasswordButton.setOnClickListener(this);
		mAccountEdit.addTextChangedListener(new ClearTextWatcher(
				mClearAccountButton));
		mPasswordEdit.addTextChangedListener(new ClearTextWatcher(
				mClearPasswordButton));
		findViewById(ResourceUtil.getId(context, "btn_register"))
				.setOnClickListener(this);
		findViewById(ResourceUtil.getId(context, "btn_login"))
				.setOnClickListener(this);

		// Only the success listener is set, so after a failure the network dialog just closes and
		// this dialog stays open for another try.
		mNetWorkDialog = new NetWorkDialog(context);
		mNetWorkDialog.setOnSuccessListener(this);
	}

	public void setOnLoginSuccessListener(OnLoginSuccessListener listener) {
		mOnLoginSuccessListener = listener;
	}

	/**
	 * 显示时填入记住的账号
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// The remember flag defaults to true when it was never saved, so the saved account is
		// filled in unless remember was unchecked at the last successful login.
		User user = preferencesUtil.getAccount();
		mRememberCheck.setChecked(preferencesUtil.isRememberAccount());
		if (mRememberCheck.isChecked() && user != null) {
			mAccountEdit.setText(user.getUsername());
			mPasswordEdit.setText(user.getPassword());
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceUtil.getId(context, "btn_login")) {
			login();
		}
		if (id == ResourceUtil.getId(context, "btn_register")) {
			context.startActivity(new Intent(context, RegisterActivity.class));
		}
		if (id == ResourceUtil.getId(context, "clear_edit_account")) {
			mAccountEdit.setText("");
			mAccountEdit.requestFocus();
		}
		if (id == ResourceUtil.getId(context, "clear_edit_password")) {
			mPasswordEdit.setText("");
			mPasswordEdit.requestFocus();
		}
	}

	private void login() {
		String account = mAccountEdit.getText().toString();
		String password = mPasswordEdit.getText().toString();
		// Only empty fields are refused; no format check is made before the request.
		if (TextUtils.isEmpty(account)) {
			mAccountEdit.setError(getString("login_dialog_account_hint"));
			mAccountEdit.requestFocus();
		} else if (TextUtils.isEmpty(password)) {
			mPasswordEdit.setError(getString("login_dialog_password_hint"));
			mPasswordEdit.requestFocus();
		} else {
			// Account and password arrive in doInBackground as params[0] and params[1], in that
			// order.
			new LoginTask().execute(account, password);
		}
	}

	private String getString(String name) {
		return context.getString(ResourceUtil.getStringId(context, name));
	}

	/**
	 * 登录成功提示结束后关闭对话框并回调
	 */
	@Override
	public void onSuccess(int taskId) {
		// Dismisses before calling back, so the listener runs with this dialog already closed.
		dismiss();
		if (mOnLoginSuccessListener != null)
			mOnLoginSuccessListener.onLoginSuccess(mUser);
	}

	class LoginTask extends AsyncTask<String, Void, RequestBean> {
		/**
		 * Kept because the user in the server reply carries only a username.
		 */
		private String password;

		@Override
		protected void onPreExecute() {
			mNetWorkDialog.setContent(getString("login_dialog_title"),
					getString("dologin_dialog_login"));
			mNetWorkDialog.show();
		}

		@Override
		protected RequestBean doInBackground(String... params) {
			password = params[1];
			return LoginService.login(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(RequestBean result) {
			// Null means HttpUtil could not connect or could not parse the reply.
			if (result == null) {
				mNetWorkDialog.onFailed(TASK_LOGIN, getString("login_failed"));
			} else if (!result.getState().equals("00")) {
				mNetWorkDialog.onFailed(TASK_LOGIN, result.getDesc());
			} else {
				mUser = result.getUser();
				mUser.setPassword(password);
				// The account is saved only when remember is checked, but the flag itself is
				// always written, so an unchecked box stops the next onStart from filling in the
				// old saved account.
				if (mRememberCheck.isChecked())
					preferencesUtil.saveAccounts(mUser);
				preferencesUtil.setRememberAccount(mRememberCheck.isChecked());
				// Publishes the user through BaseDevice before the one-second success notice
				// starts.
				BaseDevice.getInstance().setUser(mUser);
				mNetWorkDialog.onSuccess(TASK_LOGIN, getString("login_success"));
			}
		}
	}
}
