/*
 * Registration screen that signs the user up with a mobile number and password, along one of two
 * paths chosen by the input-cellphone checkbox. With the device's own number,
 * RegisterCellphoneTask registers it and, on state "00", chains LoginTask, which saves the
 * returned user to preferences and reports success through the dialog. With a typed number,
 * CellphoneQueryTask queries it and, on success, passes number and password to the SMS
 * verification screen. All three tasks share mNetWorkDialog for progress and failure display, and
 * the register button is disabled while a request is in flight. Views are bound in onCreateView,
 * which must run before any listener or task uses them.
 */
package com.torlevel.androidtools.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlevel.androidtools.login.activity.AgreementActivity;
import com.torlevel.androidtools.login.activity.SMSVerifyActivity;
import com.torlevel.androidtools.login.bean.RequestBean;
import com.torlevel.androidtools.login.bean.User;
import com.torlevel.androidtools.login.dialog.NetWorkDialog;
import com.torlevel.androidtools.login.service.LoginService;
import com.torlevel.androidtools.login.service.RegisterService;
import com.torlevel.androidtools.login.util.PreferencesUtil;
import com.torlevel.androidtools.login.wigdet.ClearTextWatcher;
import com.torlevel.androidtools.util.ResourceUtil;

/**
 * Acts as its own listener for checkboxes, clicks and the dialog's outcome callbacks, and tells
 * sources apart by resource ids looked up by name.
 */
public class RegisterCellphoneFragment extends Fragment implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener,
		NetWorkDialog.OnSuccessListener, NetWorkDialog.OnFailedListener {

	private LinearLayout mCurrentCellphoneLinear;
	private TextView mCurrentCellphoneText;
	private CheckBox mInputCellphoneCheck;
	private LinearLayout mCellphoneLinear;
	private EditText mCellphoneEdit;
	private TextView mProtocolText;
	private EditText mPasswordEdit;
	private CheckBox mShowPasswordCheck;
	private Button mRegisterButton;
	private CheckBox mProtocolCheck;
	private ImageButton mClearCellphoneButton;
	private ImageButton mClearPasswordButton;
	private NetWorkDialog mNetWorkDialog;
	/**
	 * Task ids passed to the dialog; LoginTask also reports under TASK_REGISTER, so the callbacks
	 * see login and register the same way.
	 */
	private final int TASK_REGISTER = 1;
	private final int TASK_QUERY = 2;
	/**
	 * Hosting activity, captured in onCreateView and used for every resource lookup by name.
	 */
	Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		// Layout and view ids are resolved by string name through ResourceUtil, so each name here
		// must match a resource in the package.
		View v = inflater.inflate(
				ResourceUtil.getLayoutId(context,
						"fragment_register_cellphone"), container, false);
		mCurrentCellphoneLinear = v.findViewById(ResourceUtil
				.getId(context, "linear_current_cellphone"));
		mCurrentCellphoneText = v.findViewById(ResourceUtil.getId(
				context, "text_current_cellphone"));
		mInputCellphoneCheck = v.findViewById(ResourceUtil.getId(
				context, "check_input_cellphone"));
		mCellphoneEdit = v.findViewById(ResourceUtil.getId(context,
				"edit_cellphone"));
		mProtocolText = v.findViewById(ResourceUtil.getId(context,
				"text_protocol"));
		mPasswordEdit = v.findViewById(ResourceUtil.getId(context,
				"edit_password"));
		mShowPasswordCheck = v.findViewById(ResourceUtil.getId(
				context, "check_show_password"));
		mRegisterButton = v.findViewById(ResourceUtil.getId(context,
				"btn_register"));
		mProtocolCheck = v.findViewById(ResourceUtil.getId(context,
				"check_protocol"));
		mClearCellphoneButton = v.findViewById(ResourceUtil
				.getId(context, "clear_edit_cellphone"));
		mClearPasswordButton = v.findViewById(ResourceUtil.getId(
				context, "clear_edit_password"));
		mCellphoneLinear = v.findViewById(ResourceUtil.getId(
				context, "linear_cellphone"));

		// Listeners are attached before autoFill runs, so the setChecked call there can reach
		// onCheckedChanged and toggle the manual-entry row.
		mShowPasswordCheck.setOnCheckedChangeListener(this);
		mProtocolCheck.setOnCheckedChangeListener(this);
		mRegisterButton.setOnClickListener(this);
		mInputCellphoneCheck.setOnCheckedChangeListener(this);
		mClearPasswordButton.setOnClickListener(this);
		mClearCellphoneButton.setOnClickListener(this);
		mProtocolText.setOnClickListener(this);

		mNetWorkDialog = new NetWorkDialog(getActivity());
		mNetWorkDialog.setOnSuccessListener(this);
		mNetWorkDialog.setOnFailedListener(this);
		mNetWorkDialog.setContent(
				getString(ResourceUtil.getStringId(context,
						"activity_register_by_cellphone")),
				getString(ResourceUtil.getStringId(context,
						"activity_register_wait")));

		mClearCellphoneButton
				.setVisibility(TextUtils.isEmpty(mCellphoneEdit.getText()) ? View.GONE
						: View.VISIBLE);
		mClearPasswordButton
				.setVisibility(TextUtils.isEmpty(mPasswordEdit.getText()) ? View.GONE
						: View.VISIBLE);
		mCellphoneEdit.addTextChangedListener(new ClearTextWatcher(
				mClearCellphoneButton));
		mPasswordEdit.addTextChangedListener(new ClearTextWatcher(
				mClearPasswordButton));

		autoFill(getCellphoneNumber());

		return v;
	}

	/**
	 * With no readable device number, the current-number row is hidden, the manual row is shown,
	 * and the checkbox is forced on and disabled so a number must be typed. With a number, the
	 * manual row starts hidden and the checkbox can be ticked to override it.
	 */
	private void autoFill(String cellphone) {
		boolean isEmpty = TextUtils.isEmpty(cellphone);
		mCurrentCellphoneLinear.setVisibility(isEmpty ? View.GONE
				: View.VISIBLE);
		mCellphoneLinear.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
		mCurrentCellphoneText.setText(isEmpty ? "" : cellphone);
		mInputCellphoneCheck.setChecked(isEmpty);
		mInputCellphoneCheck.setEnabled(!isEmpty);

	}

	private String getCellphoneNumber() {
		TelephonyManager telephonyManager = (TelephonyManager) getActivity()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// 去掉+86,获得纯手机号码
		String cellphoneNumber = telephonyManager.getLine1Number();
		if (!TextUtils.isEmpty(cellphoneNumber))
			cellphoneNumber = cellphoneNumber.replaceAll("\\u002B86", "");
		return cellphoneNumber;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Ids are looked up again on every event. The three checks are separate ifs, but a given
		// view matches at most one of them.
		int check_show_password = ResourceUtil.getId(context,
				"check_show_password");
		int check_protocol = ResourceUtil.getId(context, "check_protocol");
		int check_input_cellphone = ResourceUtil.getId(context,
				"check_input_cellphone");
		if (buttonView.getId() == check_show_password) {
			int inputType = isChecked ? InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
					: InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD;// 控制密码是否可见
			mPasswordEdit.setInputType(inputType);
			Editable editable = mPasswordEdit.getText();
			// Keeps the cursor at the end of the password after the input type changes.
			Selection.setSelection(editable, editable.length());
		}
		if (buttonView.getId() == check_protocol) {// 未同意协议时无法点击注册按钮
			mRegisterButton.setEnabled(isChecked);
		}
		if (buttonView.getId() == check_input_cellphone) {
			mCellphoneLinear.setVisibility(isChecked ? View.VISIBLE
					: View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		int btn_register = ResourceUtil.getId(context, "btn_register");
		int text_protocol = ResourceUtil.getId(context, "text_protocol");
		int clear_edit_cellphone = ResourceUtil.getId(context,
				"clear_edit_cellphone");
		int clear_edit_password = ResourceUtil.getId(context,
				"clear_edit_password");
		// A typed number must pass the server query and SMS verification before it is registered.
		// The device number is registered directly, and verify(null, ...) skips the digit rule
		// because nothing was typed. This branch is reached only when a device number exists,
		// since autoFill locks the checkbox on otherwise.
		if (v.getId() == btn_register) {
			if (mInputCellphoneCheck.isChecked()) {
				// 输入其他手机号码
				String cellphone = mCellphoneEdit.getText().toString();
				String password = mPasswordEdit.getText().toString();
				if (verify(cellphone, password)) {
					new CellphoneQueryTask().execute(cellphone);
				}
			} else {
				// 使用当前手机号码
				String cellphone = getCellphoneNumber();
				String password = mPasswordEdit.getText().toString();
				if (verify(null, password)) {
					new RegisterCellphoneTask().execute(cellphone, password);
				}
			}
		}
		if (v.getId() == text_protocol) {
			startActivity(new Intent(getActivity(), AgreementActivity.class));
		}
		if (v.getId() == clear_edit_cellphone) {
			mCellphoneEdit.setText("");
			mCellphoneEdit.requestFocus();
		}
		if (v.getId() == clear_edit_password) {
			mPasswordEdit.setText("");
			mPasswordEdit.requestFocus();
		}

	}

	/**
	 * 校验输入数据
	 * 
	 * @param cellphone
	 * @param password
	 * @return 是否通过
	 */
	private boolean verify(String cellphone, String password) {
		// Both errors are cleared first and both fields are checked, so two errors can show at
		// once; the password field requests focus last and keeps it. E.g. "1380013800" (10 digits)
		// fails the phone rule, "abc 12345" fails the password rule because of its space, and
		// "abcdef" passes.
		mCellphoneEdit.setError(null);
		mPasswordEdit.setError(null);
		boolean pass = true;
		if (cellphone != null) {
			if (!cellphone.matches("[0-9]{11}")) {
				mCellphoneEdit.setError("手机号码为11位纯数字");
				mCellphoneEdit.requestFocus();
				pass = false;
			}
		}
		if (!password.matches("[^\\s]{6,20}")) {
			mPasswordEdit.setError("6-20位任意字符(不含空格)，不和久游通行证相同");
			mPasswordEdit.requestFocus();
			pass = false;
		}
		return pass;
	}

	/**
	 * 注册失败
	 */
	@Override
	public void onFailed(int taskId) {
		// Re-enables the button so the user can retry after the dialog reports a failure.
		mRegisterButton.setEnabled(true);
	}

	/**
	 * 注册成功
	 */
	@Override
	public void onSuccess(int taskId) {
		// getActivity() is null once the fragment is detached, and then there is nothing to
		// finish.
		if (getActivity() != null)
			getActivity().finish();
	}

	class RegisterCellphoneTask extends AsyncTask<String, Void, RequestBean> {

		@Override
		protected void onPreExecute() {
			mRegisterButton.setEnabled(false); // 避免多次提交
			mNetWorkDialog.show();
		}

		@Override
		protected RequestBean doInBackground(String... params) {
			return RegisterService.telphoneReg(params[0],
					params[1]);
		}

		/**
		 * 注册成功后，进行登录业务，直接进行登录逻辑
		 */
		@Override
		protected void onPostExecute(RequestBean result) {
			// The fragment may have been detached while the request ran, and getString would then
			// throw, so the result is dropped.
			if (getActivity() == null)
				return;
			mRegisterButton.setEnabled(true);
			if (result == null) {
				mNetWorkDialog.onFailed(
						TASK_REGISTER,
						getString(ResourceUtil.getStringId(context,
								"reg_failed")));
			} else if (!result.getState().equals("00")) {
				mNetWorkDialog.onFailed(TASK_REGISTER, result.getDesc());
			} else {
				mNetWorkDialog.dismiss();
				// A fresh dialog with login texts replaces the register one. LoginTask shows
				// whatever the field holds, so the field must be assigned before execute.
				mNetWorkDialog = new NetWorkDialog(getActivity());
				mNetWorkDialog.setOnSuccessListener(RegisterCellphoneFragment.this);
				mNetWorkDialog.setOnFailedListener(RegisterCellphoneFragment.this);
				mNetWorkDialog.setContent(
						getString(ResourceUtil.getStringId(context,
								"login_dialog_title")), getString(ResourceUtil
								.getStringId(context, "dologin_dialog_login")));
				// Login reuses the device number and the password still in the field, the same
				// pair that was just registered.
				new LoginTask().execute(getCellphoneNumber(),
						mPasswordEdit.getText().toString());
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
			return LoginService.login(params[0], params[1]);
		}

		/**
		 * 登录成功后，保存登录信息，并通知用户后退
		 */
		@Override
		protected void onPostExecute(RequestBean result) {
			// Same detach guard as the register task, for the same reason.
			if (getActivity() == null)
				return;
			if (result == null) {
				mNetWorkDialog.onFailed(TASK_REGISTER,
						getString(ResourceUtil.getStringId(context,
								"login_failed")));
			} else if (!result.getState().equals("00")) {
				mNetWorkDialog.onFailed(TASK_REGISTER, result.getDesc());
			} else {
				User user = result.getUser();
				// The returned user gets the typed password before saving, so the stored account
				// includes it.
				user.setPassword(mPasswordEdit.getText().toString());
				PreferencesUtil util = new PreferencesUtil(getActivity());
				util.saveAccounts(user);
				util.setRememberAccount(true);
				// The fragment is the dialog's success listener, so onSuccess finishes the
				// activity if this outcome reaches it.
				mNetWorkDialog.onSuccess(TASK_REGISTER, getString(ResourceUtil
						.getStringId(context, "login_success")));
			}
		}

	}

	class CellphoneQueryTask extends AsyncTask<String, Void, RequestBean> {
		@Override
		protected void onPreExecute() {
			// Disabled for the duration of the query; onPostExecute re-enables it for every
			// outcome unless the fragment was detached.
			mRegisterButton.setEnabled(false);
			mNetWorkDialog.show();
		}

		@Override
		protected RequestBean doInBackground(String... params) {
			return RegisterService.telphoneQuery(params[0]);
		}

		@Override
		protected void onPostExecute(RequestBean result) {
			if (getActivity() == null)
				return;
			mRegisterButton.setEnabled(true);
			if (result == null) {
				mNetWorkDialog.onFailed(
						TASK_QUERY,
						getString(ResourceUtil.getStringId(context,
								"reg_failed")));
			} else if (!result.getState().equals("00")) {
				mNetWorkDialog.onFailed(TASK_QUERY, result.getDesc());
			} else {
				mNetWorkDialog.dismiss();
				// 跳转到短信验证界面
				String cellphone = mCellphoneEdit.getText().toString();
				String password = mPasswordEdit.getText().toString();
				Intent intent = new Intent(getActivity(),
						SMSVerifyActivity.class);
				intent.putExtra("cellphone", cellphone);
				intent.putExtra("password", password);
				getActivity().startActivity(intent);
			}
		}
	}

}
