/*
 * Registers an account by username and password, then logs straight in with it. The register
 * button is enabled only while the protocol box is checked. A click validates both fields, then
 * RegisterUserNameTask calls RegisterService and, on success, starts LoginTask with the same
 * NetWorkDialog. A successful login saves the account with remember turned on, and onSuccess then
 * finishes the host activity. A failure at either step re-enables the register button once the
 * failure button is tapped.
 */
package com.torlevel.androidtools.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.torlevel.androidtools.login.activity.AgreementActivity;
import com.torlevel.androidtools.login.bean.RequestBean;
import com.torlevel.androidtools.login.bean.User;
import com.torlevel.androidtools.login.dialog.NetWorkDialog;
import com.torlevel.androidtools.login.service.LoginService;
import com.torlevel.androidtools.login.service.RegisterService;
import com.torlevel.androidtools.login.util.PreferencesUtil;
import com.torlevel.androidtools.login.wigdet.ClearTextWatcher;
import com.torlevel.androidtools.util.ResourceUtil;

/**
 * 用户名注册，注册成功后登录并保存账号
 * 
 */
public class RegisterUserNameFragment extends Fragment implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener,
		NetWorkDialog.OnSuccessListener, NetWorkDialog.OnFailedListener {

	private EditText mUserNameEdit;
	private EditText mPasswordEdit;
	private Button mRegisterButton;
	private NetWorkDialog mNetWorkDialog;
	/**
	 * Both register and login failures report this one id, and the listeners ignore it.
	 */
	private final int TASK_REGISTER = 1;
	Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Set once here and used by every later id lookup, so the click and check callbacks rely
		// on the view having been created.
		context = getActivity();
		View v = inflater.inflate(
				ResourceUtil.getLayoutId(context, "fragment_register_username"),
				container, false);
		mUserNameEdit = v.findViewById(ResourceUtil.getId(context,
				"edit_username"));
		mPasswordEdit = v.findViewById(ResourceUtil.getId(context,
				"edit_password"));
		mRegisterButton = v.findViewById(ResourceUtil.getId(context,
				"btn_register"));
		View clearUserNameButton = v.findViewById(ResourceUtil.getId(context,
				"clear_edit_username"));
		View clearPasswordButton = v.findViewById(ResourceUtil.getId(context,
				"clear_edit_password"));

		((CheckBox) v.findViewById(ResourceUtil.getId(context,
				"check_show_password"))).setOnCheckedChangeListener(this);
		((CheckBox) v.findViewById(ResourceUtil.getId(context,
				"check_protocol"))).setOnCheckedChangeListener(this);
		v.findViewById(ResourceUtil.getId(context, "text_protocol"))
				.setOnClickListener(this);
		mRegisterButton.setOnClickListener(this);
		clearUserNameButton.setOnClickListener(this);
		clearPasswordButton.setOnClickListener(this);
		mUserNameEdit.addTextChangedListener(new ClearTextWatcher(
				clearUserNameButton));
		mPasswordEdit.addTextChangedListener(new ClearTextWatcher(
				clearPasswordButton));

		mNetWorkDialog = new NetWorkDialog(getActivity());
		mNetWorkDialog.setOnSuccessListener(this);
		mNetWorkDialog.setOnFailedListener(this);
		return v;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView.getId() == ResourceUtil.getId(context,
				"check_show_password")) {
			// After the input type changes, the selection below puts the cursor after the last
			// character, so typing continues at the end.
			mPasswordEdit.setInputType(isChecked
					? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
					: InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);// 控制密码是否可见
			Editable editable = mPasswordEdit.getText();
			Selection.setSelection(editable, editable.length());
		}
		if (buttonView.getId() == ResourceUtil.getId(context, "check_protocol")) {
			mRegisterButton.setEnabled(isChecked);// 未同意协议时无法点击注册按钮
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(context, "btn_register")) {
			String username = mUserNameEdit.getText().toString();
			String password = mPasswordEdit.getText().toString();
			if (verify(username, password)) {
				new RegisterUserNameTask().execute(username, password);
			}
		}
		if (v.getId() == ResourceUtil.getId(context, "text_protocol")) {
			startActivity(new Intent(getActivity(), AgreementActivity.class));
		}
		if (v.getId() == ResourceUtil.getId(context, "clear_edit_username")) {
			mUserNameEdit.setText("");
			mUserNameEdit.requestFocus();
		}
		if (v.getId() == ResourceUtil.getId(context, "clear_edit_password")) {
			mPasswordEdit.setText("");
			mPasswordEdit.requestFocus();
		}
	}

	/**
	 * 校验输入数据
	 * 
	 * @return 是否通过
	 */
	private boolean verify(String username, String password) {
		// Old errors are cleared first, so a corrected field no longer shows one.
		mUserNameEdit.setError(null);
		mPasswordEdit.setError(null);
		boolean pass = true;
		// For example, "ab_1" passes with four characters, "abc" fails as too short and
		// "user.name" fails on the dot.
		if (!username.matches("[a-zA-Z0-9_]{4,20}")) {
			mUserNameEdit.setError("4-20位字母、数字或下划线");
			mUserNameEdit.requestFocus();
			pass = false;
		}
		// Any non-whitespace characters count: "pass word" fails on the space, and "p@ss!!" passes
		// with six characters.
		if (!password.matches("[^\\s]{6,20}")) {
			mPasswordEdit.setError("6-20位任意字符(不含空格)");
			mPasswordEdit.requestFocus();
			// Both checks always run, so both errors can show at once; focus ends on the password
			// field when that field is invalid.
			pass = false;
		}
		return pass;
	}

	private String getString(String name) {
		// This calls Fragment.getString(int), an overload, not this method, so there is no
		// recursion.
		return getString(ResourceUtil.getStringId(context, name));
	}

	@Override
	public void onFailed(int taskId) {
		// Re-enables the button that onPreExecute turned off, allowing another try.
		mRegisterButton.setEnabled(true);
	}

	@Override
	public void onSuccess(int taskId) {
		// getActivity is null once the fragment is detached; otherwise this closes the
		// registration screen after the success notice.
		if (getActivity() != null)
			getActivity().finish();
	}

	class RegisterUserNameTask extends AsyncTask<String, Void, RequestBean> {

		@Override
		protected void onPreExecute() {
			mRegisterButton.setEnabled(false); // 避免多次提交
			mNetWorkDialog.setContent(getString("activity_register_by_username"),
					getString("activity_register_wait"));
			mNetWorkDialog.show();
		}

		@Override
		protected RequestBean doInBackground(String... params) {
			return RegisterService.userNameReg(params[0], params[1]);
		}

		/**
		 * 注册成功后直接登录
		 */
		@Override
		protected void onPostExecute(RequestBean result) {
			// Drops the result if the fragment was detached while the request ran, because
			// getString needs the activity.
			if (getActivity() == null)
				return;
			if (result == null) {
				mNetWorkDialog.onFailed(TASK_REGISTER, getString("reg_failed"));
			} else if (!result.getState().equals("00")) {
				mNetWorkDialog.onFailed(TASK_REGISTER, result.getDesc());
			} else {
				// Only the texts change while the dialog stays up; LoginTask.onPreExecute calls
				// show again, which returns the dialog to the waiting state with the login
				// message.
				mNetWorkDialog.setContent(getString("login_dialog_title"),
						getString("dologin_dialog_login"));
				// Reads the fields again instead of the values sent for registration, so text
				// edited in the meantime is what gets used.
				new LoginTask().execute(mUserNameEdit.getText().toString(),
						mPasswordEdit.getText().toString());
			}
		}
	}

	/**
	 * Unlike LoginDialog, this task does not set BaseDevice; the account goes only to preferences.
	 */
	class LoginTask extends AsyncTask<String, Void, RequestBean> {
		@Override
		protected void onPreExecute() {
			mNetWorkDialog.show();
		}

		@Override
		protected RequestBean doInBackground(String... params) {
			return LoginService.login(params[0], params[1]);
		}

		/**
		 * 登录成功后保存账号，并关闭注册页面
		 */
		@Override
		protected void onPostExecute(RequestBean result) {
			if (getActivity() == null)
				return;
			if (result == null) {
				mNetWorkDialog.onFailed(TASK_REGISTER, getString("login_failed"));
			} else if (!result.getState().equals("00")) {
				mNetWorkDialog.onFailed(TASK_REGISTER, result.getDesc());
			} else {
				User user = result.getUser();
				// The password comes from the field because the reply's user carries only a
				// username.
				user.setPassword(mPasswordEdit.getText().toString());
				PreferencesUtil util = new PreferencesUtil(getActivity());
				util.saveAccounts(user);
				// Remember is forced on, so the login dialog fills in the new account next time.
				util.setRememberAccount(true);
				mNetWorkDialog.onSuccess(TASK_REGISTER,
						getString("login_success"));
			}
		}
	}
}
