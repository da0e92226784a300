/*
 * Shows the first step of an SMS payment: it fills the layout with the order id and amount and,
 * when a user is logged in, the username, all read from the SMSStatusBean and BaseDevice
 * singletons. The OK button checks network access. If a connection is present, it moves the
 * hosting SMSPayMainTab from its first radio tab to its second and locks the first; otherwise it
 * shows a warning dialog. The activity must run inside SMSPayMainTab, because the click handler
 * casts getParent() to that class.
 */
package com.torlevel.androidtools.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torlevel.androidtools.login.bean.User;
import com.torlevel.androidtools.util.AndroidUtil;
import com.torlevel.androidtools.util.ResourceUtil;
import com.torlevel.androidtools.util.Utils;
import com.torlevel.bean.BaseDevice;
import com.torlevel.bean.SMSStatusBean;

public class SMSPayStep1 extends Activity {
	SMSStatusBean statusBean;
	BaseDevice baseDevice;

	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(ResourceUtil.getLayoutId(context,
				"activity_smspay_step1"));
		statusBean = SMSStatusBean.getInstance();
		baseDevice = BaseDevice.getInstance();
		User user = baseDevice.getUser();
		TextView textView = this.findViewById(ResourceUtil.getId(
				context, "smspay_step1_OrderId"));
		textView.setText(SMSStatusBean.getOrderId());
		// The username label and value keep their layout visibility unless a user is present; only
		// then are both made visible.
		if (user != null) {
			TextView userNameLabel = this.findViewById(ResourceUtil.getId(
					context, "smspay_step1_userNameTextView"));
			TextView userNameText = this.findViewById(ResourceUtil.getId(
					context, "smspay_step1_userName"));
			userNameText.setText(user.getUsername());
			userNameLabel.setVisibility(View.VISIBLE);
			userNameText.setVisibility(View.VISIBLE);
		}
		textView = this.findViewById(ResourceUtil.getId(context,
				"smspay_step1_GameInfo"));
		textView.setText("江湖论贱");
		textView = this.findViewById(ResourceUtil.getId(context,
				"smspay_step1_CustomInfo"));
		textView.setText("021 5550 0100");
		textView = this.findViewById(ResourceUtil.getId(context,
				"smspay_step1_AmountInfo"));
		// The stored amount is in fen: it is turned into a string, converted by
		// Utils.convertFenToYuan, and followed by the "app_yuan" unit text.
		textView.setText(Utils.convertFenToYuan(String.valueOf(SMSStatusBean
				.getOrderAmount()))
				+ getString(ResourceUtil.getStringId(SMSPayStep1.this,
						"app_yuan")));
		Button button = this.findViewById(ResourceUtil.getId(context,
				"smspay_step1_btnOK"));
		button.setOnClickListener(new OkButtonOnClickListener());

	}

	@Override
	protected void onResume() {
		// Portrait is requested on every resume, but only when the current request differs, so an
		// activity already in portrait is not asked again.
		if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onResume();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Handles the OK tap; every view is looked up by name through ResourceUtil, so the radio
	 * button ids must exist in the parent tab's layout.
	 */
	class OkButtonOnClickListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (AndroidUtil
					.IsHaveInternet(SMSPayStep1.this.getApplicationContext())) {
				SMSPayMainTab parent = (SMSPayMainTab) SMSPayStep1.this
						.getParent();
				RadioButton button0 = parent
						.findViewById(ResourceUtil.getId(context,
								"radio_button0"));
				RadioButton button1 = parent
						.findViewById(ResourceUtil.getId(context,
								"radio_button1"));
				// Disabling and unchecking radio_button0 while enabling and checking radio_button1
				// moves the host to step two; button0's text color is reset to normalBtnTextColor.
				button0.setEnabled(false);
				button0.setChecked(false);
				button0.setTextColor(getResources().getColor(
						ResourceUtil.getColorId(context, "normalBtnTextColor")));
				button1.setEnabled(true);
				button1.setChecked(true);
			} else {
				// Without internet the host stays on step one, and a tips dialog shows the network
				// message.
				AndroidUtil.showWarnDialog(
						SMSPayStep1.this,
						SMSPayStep1.this.getString(ResourceUtil.getStringId(
								SMSPayStep1.this, "app_tips")),
						SMSPayStep1.this.getString(ResourceUtil.getStringId(
								SMSPayStep1.this,
								"sms_pay_list_activity_network")));
			}
		}
	}
}
