/*
 * Drives a resend button through a countdown. Each tick disables the button and shows the
 * remaining whole seconds; at the end the button is re-enabled with the resend text.
 */
package com.torlevel.androidtools.login.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import com.torlevel.androidtools.util.ResourceUtil;

/**
 * 短信重发倒计时：倒计时期间按钮不可用并显示剩余秒数
 * 
 */
public class SMSCountDownTimer extends CountDownTimer {

	private Context context;
	private Button button;

	public SMSCountDownTimer(long millisInFuture, long countDownInterval,
			Context context, Button button) {
		super(millisInFuture, countDownInterval);
		this.context = context;
		this.button = button;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setEnabled(false);
		button.setText(context.getString(
				ResourceUtil.getStringId(context, "activity_sms_verify_wait"),
				millisUntilFinished / 1000));
	}

	@Override
	public void onFinish() {
		button.setEnabled(true);
		button.setText(ResourceUtil.getStringId(context,
				"activity_sms_verify_resend"));
	}
}
